/*
 * Robolectric tests that drive three parts of the menu UI inside a running MainActivity: the
 * per-menu WebFragment, the menu manager popup from PopupCreator, and the horizontal strip backed
 * by HomeMenuAdapter. setUp points every URLCONST address at the local StubServer before the
 * activity is created, so any load goes there. The tests read lists stored through CacheHelper
 * back to check what the popup saves. Views are measured and laid out by hand at fixed sizes, so
 * that child views exist with known bounds before the tests inspect or touch them.
 */
package com.kl.xyyl;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kl.xyyl.activity.BaseActivity;
import com.kl.xyyl.activity.MainActivity;
import com.kl.xyyl.adapter.HomeMenuAdapter;
import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.controller.PopupEditController;
import com.kl.xyyl.creator.PopupCreator;
import com.kl.xyyl.custom.HorizontalInnerViewPager;
import com.kl.xyyl.entity.FontSize;
import com.kl.xyyl.entity.MenuItem;
import com.kl.xyyl.fragment.WebFragment;
import com.kl.xyyl.presenter.WebPresenter;
import com.kl.xyyl.util.CacheHelper;
import com.kl.xyyl.util.DipPxUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu web page, the menu manager popup and the home menu strip, each with the test
 * as its caller inside MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPartsTest {
    /**
     * setUp creates a fresh activity for each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // This runs before setupActivity so that whatever the activity loads while starting goes
        // to the stub server.
        TestSupport.pointUrls();
        // setupActivity takes the activity through create, start and resume, so BaseActivity.width
        // is already set when the tests use it.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Builds menus with ids 1, 2, … in argument order and urls of the form
     * base/wap_tree.jspx?id=n.
     */
    private static ArrayList<MenuItem> menus(String... names) {
        ArrayList<MenuItem> menus = new ArrayList<>();
        for (String name : names) {
            MenuItem item = new MenuItem();
            // size() is read before the add, so the first item gets id 1, the second id 2, and so
            // on.
            item.setId(menus.size() + 1);
            item.setName(name);
            item.setUrl(TestSupport.base + "/wap_tree.jspx?id=" + item.getId());
            menus.add(item);
        }
        return menus;
    }

    /**
     * Reduces menus to their names so list order can be compared with Arrays.asList.
     */
    private static List<String> names(List<MenuItem> menus) {
        List<String> names = new ArrayList<>();
        for (MenuItem item : menus) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * EXACTLY specs followed by a layout at the origin make a GridView or RecyclerView create and
     * position its children, so getChildAt returns them.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void menuWebPageLoadsNavigatesAndTalksToThePage() {
        // This is saved before the fragment is created; the zoom assertion below expects this
        // stored size to give WebPresenter.LARGER.
        CacheHelper.saveObject(new FontSize(3), "fontSize");
        MenuItem item = menus("信用动态").get(0);
        WebFragment fragment = new WebFragment();
        fragment.setMenuItem(item);
        fragment.setPager(new HorizontalInnerViewPager(main));
        fragment.setDisallowHomePicScroll(true);
        // commitNow attaches the fragment synchronously, so its views and first load exist on the
        // next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The shadow records loaded URLs, the web view client and the JavaScript interfaces
        // installed on the view.
        ShadowWebView web = shadowOf(fragment.getWvContent());
        assertEquals(item.getUrl(), web.getLastLoadedUrl());
        assertEquals(WebPresenter.LARGER, fragment.getWvContent().getSettings().getTextZoom());
        String link = TestSupport.base + "/wap_content.jspx?id=3";
        // Calling the client's hook as a link tap would. The assertions show that both a same-site
        // link and an outside one are loaded in this same view.
        web.getWebViewClient().shouldOverrideUrlLoading(fragment.getWvContent(), link);
        assertEquals(link, web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(fragment.getWvContent(), "http://example.org/");
        assertEquals("http://example.org/", web.getLastLoadedUrl());
        // No pageController interface exists yet; the lookup further down, after the button
        // clicks, finds one.
        assertNull(web.getJavascriptInterface("pageController"));
        // History entries are pushed so the back and forward buttons have something to act on;
        // each click is expected to reach the view exactly once.
        web.pushEntryToHistory(item.getUrl());
        web.pushEntryToHistory(link);
        fragment.getLlGoBack().performClick();
        fragment.getLlGoForward().performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        // Home loads the menu item's own URL again rather than moving through history.
        fragment.getLlGoHome().performClick();
        assertEquals(item.getUrl(), web.getLastLoadedUrl());

        WebPresenter pageController = (WebPresenter) web.getJavascriptInterface("pageController");
        // The page calls these from JavaScript; here they are called directly and toggle the web
        // view's isDisallowIntercept flag.
        pageController.disallowPageScroll();
        assertTrue(fragment.getWvContent().isDisallowIntercept());
        pageController.allowPageScroll();
        assertFalse(fragment.getWvContent().isDisallowIntercept());

        // The personal button opens the main drawer from the end edge; settle steps its animation
        // to the end before the check.
        fragment.getLlPersonal().performClick();
        TestSupport.settle(main.getDlMainView());
        assertTrue(main.getDlMainView().isDrawerOpen(Gravity.END));
    }

    @Test
    public void menuManagerSortsRemovesAddsBackAndCloses() {
        // Five shown menus and one removed menu; the drag onto index 0 below shows that the
        // leading item cannot be displaced.
        ArrayList<MenuItem> menus = menus("首页", "信用动态", "政策法规文件", "信用公示", "联系");
        ArrayList<MenuItem> removed = menus("双公示");
        // The flag is an array so the close lambda can record that it ran.
        final boolean[] closed = {false};
        // PopupCreator stores the popup's grid, add panel and add list on the controller, which is
        // how the test reaches them.
        PopupEditController controller = new PopupEditController();
        PopupWindow popup = PopupCreator.createMenuManagePopupWindow(main, main.getLlPersonal(), menus, removed, null,
                window -> closed[0] = true, controller);
        assertTrue(popup.isShowing());
        View root = popup.getContentView();
        GridView grid = controller.dragSortGridView;
        layout(root, 480, 800);
        // The six-character name is shown as its first four characters plus an ellipsis.
        assertEquals("政策法规...", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        // These two assertions pin which background drawable the second and third positions get,
        // since the two differ.
        assertEquals(R.drawable.notice_btn_background3, shadowOf(grid.getChildAt(1).findViewById(R.id.ll_item_view).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.notice_btn_background2, shadowOf(grid.getChildAt(2).findViewById(R.id.ll_item_view).getBackground()).getCreatedFromResId());
        // The add panel is visible here because there are removed menus and sort mode is off.
        assertEquals(View.VISIBLE, controller.llAddMenuView.getVisibility());

        TextView sort = root.findViewById(R.id.tv_menu_sort_and_delete);
        sort.performClick();
        assertEquals("   完  成   ", sort.getText().toString());
        assertEquals(View.GONE, controller.llAddMenuView.getVisibility());
        // The layout is run again after the mode switch so the grid's children reflect sort mode
        // before touches arrive.
        layout(root, 480, 800);
        // Dragging 联系 from index 4 onto index 2 inserts it there and shifts the two items after
        // it. The list passed to the popup is reordered in place.
        drag(grid, 4, 2);
        assertEquals(Arrays.asList("首页", "信用动态", "联系", "政策法规文件", "信用公示"), names(menus));
        // Index 0 is a fixed position, so a drag onto it changes nothing.
        drag(grid, 4, 0);
        assertEquals(Arrays.asList("首页", "信用动态", "联系", "政策法规文件", "信用公示"), names(menus));

        layout(root, 480, 800);
        // After the first drag, index 4 holds 信用公示; removing it appends it to the stored removed
        // list at once.
        grid.getChildAt(4).findViewById(R.id.rl_remove_item).performClick();
        assertEquals(Arrays.asList("双公示", "信用公示"), names((List<MenuItem>) CacheHelper.readObject(APPCONST.REMOVE_MENU)));
        // After sort mode is left, the stored order is the rearranged list without the removed
        // item.
        sort.performClick();
        assertEquals("排序删除", sort.getText().toString());
        assertEquals(View.VISIBLE, controller.llAddMenuView.getVisibility());
        assertEquals(Arrays.asList("首页", "信用动态", "联系", "政策法规文件"), names((List<MenuItem>) CacheHelper.readObject(APPCONST.USER_SORT_MENU)));

        ListView addList = controller.lvAddMenuList;
        // Row 0 of the add list is built by hand and its add button clicked; this moves 双公示 from
        // the removed list to the end of the stored order, and both lists change.
        addList.getAdapter().getView(0, null, addList).findViewById(R.id.ll_add).performClick();
        assertEquals(Arrays.asList("首页", "信用动态", "联系", "政策法规文件", "双公示"), names((List<MenuItem>) CacheHelper.readObject(APPCONST.USER_SORT_MENU)));
        assertEquals(Arrays.asList("信用公示"), names((List<MenuItem>) CacheHelper.readObject(APPCONST.REMOVE_MENU)));

        // Closing dismisses the popup and runs the close callback given at creation.
        root.findViewById(R.id.ll_menu_manage_close).performClick();
        assertFalse(popup.isShowing());
        assertTrue(closed[0]);

        // The popup is opened again with no removed menus, so the add panel stays hidden; a null
        // close callback is passed here.
        PopupWindow again = PopupCreator.createMenuManagePopupWindow(main, main.getLlPersonal(), menus, new ArrayList<MenuItem>(), null, null, controller);
        assertEquals(View.GONE, controller.llAddMenuView.getVisibility());
        layout(again.getContentView(), 480, 800);
        // The content view must hold focus to receive the back key dispatched next, and that key
        // dismisses the popup.
        assertTrue(again.getContentView().requestFocus());
        again.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(again.isShowing());
    }

    /** A finger on the grid's item from, moved over the item to, then lifted. */
    private static void drag(GridView grid, int from, int to) {
        View start = grid.getChildAt(from);
        View end = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        // Each point is 5 px inside the cell's top-left corner, so pointToPosition resolves it to
        // that cell. The down, move and up events go through DragSortGridView.onTouchEvent in that
        // order.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start.getLeft() + 5, start.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, end.getLeft() + 5, end.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, end.getLeft() + 5, end.getTop() + 5, 0));
    }

    @Test
    public void homeMenuStripSizesShortensAndUnderlinesTheClickedCell() {
        // Names of 2, 6 and 13 characters probe the strip's text size and cutting rules.
        ArrayList<MenuItem> menus = menus("首页", "信用动态公示", "一二三四五六七八九十一二三");
        RecyclerView strip = new RecyclerView(main);
        strip.setLayoutManager(new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false));
        final HomeMenuAdapter adapter = new HomeMenuAdapter(main, menus, strip);
        final List<Integer> clicks = new ArrayList<>();
        // The listener records the position and moves the underline itself, by setting the last
        // click position and refreshing.
        adapter.setmOnClickItemListener((view, holder, position) -> {
            clicks.add(position);
            adapter.setLastClickPosition(position);
            adapter.notifyDataSetChanged();
        });
        strip.setAdapter(adapter);
        // The strip is attached to the activity so it has a window, at a fixed height of 200 px.
        main.addContentView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        layout(strip, BaseActivity.width, 200);

        // Each cell is the screen width less 55 dp, split evenly by MENU_SIZE; a 480 px width at
        // density 1 with MENU_SIZE 5 would give 85 px.
        int cell = (BaseActivity.width - DipPxUtil.dip2px(main, 55)) / APPCONST.MENU_SIZE;
        assertEquals(cell, strip.getChildAt(0).getWidth());
        TextView first = strip.getChildAt(0).findViewById(R.id.home_menu_tv);
        TextView second = strip.getChildAt(1).findViewById(R.id.home_menu_tv);
        TextView third = strip.getChildAt(2).findViewById(R.id.home_menu_tv);
        // Text sizes are compared in px with a small tolerance: the two-character name is set
        // larger than the six-character one.
        assertEquals(18f, first.getTextSize(), 0.01f);
        assertEquals(15f, second.getTextSize(), 0.01f);
        assertEquals("信用动态公示", second.getText().toString());
        // The 13-character name is cut to its first 11 characters plus "...", while the
        // six-character name is kept whole.
        assertEquals("一二三四五六七八九十一...", third.getText().toString());
        assertTrue(strip.getChildAt(0).isSelected());

        // Clicking cell 1 calls the listener with 1; the layout runs again so the rebinding from
        // notifyDataSetChanged reaches the views.
        strip.getChildAt(1).performClick();
        layout(strip, BaseActivity.width, 200);
        assertEquals(Arrays.asList(1), clicks);
        assertTrue(strip.getChildAt(1).isSelected());
        // Only the selected cell shows its underline image.
        assertEquals(View.VISIBLE, ((ImageView) strip.getChildAt(1).findViewById(R.id.iv_menu_line)).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.iv_menu_line).getVisibility());
    }
}
