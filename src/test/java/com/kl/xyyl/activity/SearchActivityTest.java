/*
 * Robolectric tests of SearchActivity against StubServer's data. Typing runs the search, a pull up
 * on the footer loads the next page, a pull down on the header refreshes, and tapping a row opens
 * WebActivity; the empty, no-result, server-code and network-failure cases each show their own
 * message. The helpers give the list a real size with layout, count data rows with rows, and fake
 * a finger drag with drag. setUp makes a fresh activity and list for every test.
 */
package com.kl.xyyl.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.kl.xyyl.R;
import com.kl.xyyl.TestSupport;
import com.kl.xyyl.adapter.SearchAdapter;
import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.custom.DropDownListView;
import com.kl.xyyl.entity.SearchItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.kl.xyyl.TestSupport.await;
import static com.kl.xyyl.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search against the stub server's data: "信用" gives 17 items (two pages of 15).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity activity;
    private DropDownListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.pointUrls();
        activity = Robolectric.setupActivity(SearchActivity.class);
        list = activity.getLvSearchList();
    }

    /** Rows shown, without the list's header and footer. */
    private int rows() {
        ListAdapter adapter = list.getAdapter();
        // The count includes the header and footer rows, so 15 items give 17 − 2 = 15; before any
        // search there is no adapter and the result is 0.
        return adapter == null ? 0 : adapter.getCount() - 2;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void layout() {
        // The list gets an explicit 480×800 size, because without one there are no row positions
        // for setSelection or for touch handling.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Scrolls the list to a row, then a finger is dragged over it by dy in ten steps and lifted. */
    private void drag(int row, int dy) {
        layout();
        // A second layout places the selected row on screen before the touch starts.
        list.setSelection(row);
        layout();
        long t = SystemClock.uptimeMillis();
        // An upward drag starts low at 700 and a downward one high at 100, so the drag stays
        // inside the 800 px list: dy −600 moves 700 → 100 in steps of 60.
        float y = dy > 0 ? 100 : 700;
        // Every event carries the same timestamp t.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, y + dy * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, y + dy, 0));
    }

    @Test
    public void typingSearchesThenPagesRefreshesAndOpensARow() throws Exception {
        activity.getEtSearchKey().setText("信用");
        await(() -> rows() == 15);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Position 0 is the header, so position 1 is the first item.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("信用信息公示第1期", text(first, R.id.tv_title));
        assertEquals("2026-01-01", text(first, R.id.tv_time));
        assertEquals(View.GONE, first.findViewById(R.id.iv_image).getVisibility());
        ImageView image = (ImageView) list.getAdapter().getView(3, null, list).findViewById(R.id.iv_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Glide fetches the item's image from the stub server and puts it in the row.
        await(() -> image.getDrawable() != null);

        // With 15 items the footer sits at position 16, and pulling up there loads page two, which
        // holds the remaining 2 of the 17 results.
        drag(16, -600);
        await(() -> rows() == 17);
        // The footer is now at 18; a third page is empty, so the end-of-data toast shows and the
        // count stays 17.
        drag(18, -600);
        await(() -> "没有更多的数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(17, rows());

        // Pulling down from the header refreshes back to page one only.
        drag(0, 600);
        await(() -> rows() == 15);

        // Because of the header offset, position 2 is the second item; it is passed to WebActivity
        // as the serializable "search_item" extra.
        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("信用信息公示第2期", ((SearchItem) intent.getSerializableExtra("search_item")).getTitle());
    }

    @Test
    public void pushingPastTheEndOfAListLongerThanItsBottomStaysAtTheEnd() {
        ArrayList<SearchItem> items = new ArrayList<>();
        // 900 rows are far taller than 800 px, so the drag starts with the list scrolled to its
        // last row and pushes past it.
        for (int i = 0; i < 900; i++) {
            items.add(new SearchItem());
        }
        list.setAdapter(new SearchAdapter(activity, R.layout.listview_search_item, items));
        drag(list.getCount() - 1, -600);
        layout();
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    @Test
    public void emptyKeyNoResultsServerCodeAndErrorsShowTheirMessages() throws Exception {
        activity.getLlSearch().performClick();
        idle();
        // An empty field is refused with this toast.
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());

        activity.getEtSearchKey().setText("不存在的内容");
        await(() -> "未搜索到相关内容".equals(activity.getTvNoData().getText().toString()));
        assertEquals(View.VISIBLE, activity.getLlNoDataView().getVisibility());

        // Clearing the field restores the prompt in the no-data view.
        activity.getEtSearchKey().setText("");
        await(() -> "请输入关键词，搜索您感兴趣的内容".equals(activity.getTvNoData().getText().toString()));

        // A single space is not empty, so the request goes out; the server trims it to an empty
        // key and answers code 1, which the activity shows after its error text.
        activity.getEtSearchKey().setText(" ");
        activity.getLlSearch().performClick();
        await(() -> "请求错误！1".equals(ShadowToast.getTextOfLatestToast()));

        // An address the local server does not serve makes the request fail, which gives the
        // server-error toast and leaves the no-data view showing.
        URLCONST.method_search = "http://127.0.0.1:1/wap_search.jspx";
        activity.getLlSearch().performClick();
        await(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.getLlNoDataView().getVisibility());
    }
}
