/*
 * Builds and shows a full-screen menu management popup: a grid of the user's menus, and a list of
 * removed menus that can be added back. One static flag, menuEditState, switches between a view
 * mode, where dragging is off and grid taps go to the caller's click listener, and an edit mode,
 * where dragging is on and taps are cleared. Leaving edit mode saves the menu order through
 * CacheHelper under USER_SORT_MENU. Closing by button or back key resets the flag, dismisses the
 * window, restores the activity window's alpha and then notifies the close listener.
 */
package com.kl.xyyl.creator;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kl.xyyl.R;
import com.kl.xyyl.adapter.AddMenuAdapter;
import com.kl.xyyl.adapter.MenuManageAdapter;
import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.controller.PopupEditController;
import com.kl.xyyl.custom.DragSortGridView;
import com.kl.xyyl.entity.MenuItem;
import com.kl.xyyl.util.CacheHelper;
import com.kl.xyyl.util.ListViewHeight;

import java.util.ArrayList;

public class PopupCreator {

    public interface OnPopWindowCloseListener {
        void onClose();
    }

    public interface OnUserListListener {
        void onInit(PopupWindow popWindow, View popWindowView,
                    ListView loopViewYear, ProgressBar loading);
    }

    public interface OnResultListener {
        void onResult(String dateString);
    }

    public interface OnClearTimeListener {
        void onClear(PopupWindow popWindow);
    }

    /**
     * Called after the popup has been dismissed by either the close button or the back key.
     */
    public interface PopupCloseListener {
        void onClose(PopupWindow popWindow);
    }

    /**
     * Static, so one value is shared by every popup this class creates; both close paths reset it
     * to false.
     */
    private static boolean menuEditState = false;   //菜单编辑状态

    /**
     * 菜单管理弹窗
     *
     * @param activity
     * @param curView
     * @param menuItems
     * @param removeMenuItems
     * @param itemClickListener
     * @param popupCloseListener
     * @param pController
     * @return
     */
    public static PopupWindow createMenuManagePopupWindow(final Activity activity,
                                                          View curView, final ArrayList<MenuItem> menuItems,
                                                          final ArrayList<MenuItem> removeMenuItems,
                                                          AdapterView.OnItemClickListener itemClickListener,
                                                          final PopupCloseListener popupCloseListener,
                                                          PopupEditController pController) {
        // 加载弹窗布局文件
        View popWindowView = activity.getLayoutInflater().inflate(
                R.layout.popup_menu_manage, null);
        //创建PopupWindow对象，指定宽度和高度
        final PopupWindow popupWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Views are looked up in the inflated popup layout, not in the activity.
        final DragSortGridView gvView = (DragSortGridView) popWindowView.findViewById(R.id.dsgv_menu);
        LinearLayout llAddMenuView = (LinearLayout) popWindowView.findViewById(R.id.ll_add_menu);
        ListView lvAddMenuList = (ListView) popWindowView.findViewById(R.id.lv_add_menu);
        final TextView tvSortAndDelete = (TextView) popWindowView.findViewById(R.id.tv_menu_sort_and_delete);
        LinearLayout llClose = (LinearLayout) popWindowView.findViewById(R.id.ll_menu_manage_close);

        // Hands the views to the caller's controller before any listener is attached.
        pController.dragSortGridView = gvView;
        pController.llAddMenuView = llAddMenuView;
        pController.lvAddMenuList = lvAddMenuList;

        // Starts in view mode with dragging off (-1); the edit toggle switches it to 1 and back.
        gvView.setDragModel(-1);    //设置为不可拖动排序
        gvView.setNoPositionChangeItemCount(2);
        // The same removeMenuItems list also backs the add-list adapter below, so both adapters
        // read one list.
        final MenuManageAdapter gvAdapter = new MenuManageAdapter(activity, R.layout.gridview_menu_manage_item, menuItems, removeMenuItems, false);
        gvView.setAdapter(gvAdapter);
        pController.menuManageAdapter = gvAdapter;
        gvView.setOnItemClickListener(itemClickListener);

        //设置“移出”项目点击
        if (removeMenuItems == null || removeMenuItems.size() == 0) {
            llAddMenuView.setVisibility(View.GONE);
        } else {
            llAddMenuView.setVisibility(View.VISIBLE);
        }
        final AddMenuAdapter lvAdapter = new AddMenuAdapter(activity, R.layout.listview_menu_manage_item, removeMenuItems);
        lvAddMenuList.setAdapter(lvAdapter);
        // Recomputes the list height from its rows; it is done again on leaving edit mode because
        // the list may have changed.
        ListViewHeight.setListViewHeightBasedOnChildren(lvAddMenuList);

        lvAdapter.setOnItemAddClickListener(new AddMenuAdapter.OnItemAddClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Gives the tapped removed item to the grid adapter by position; the size check
                // below reads the list after that call.
                gvAdapter.add(removeMenuItems.get(position));
                // The section hides at a size of 1 or less, not only at 0: with 1 item left it
                // becomes GONE, with 3 it stays VISIBLE.
                if (removeMenuItems == null || removeMenuItems.size() <= 1) {
                    llAddMenuView.setVisibility(View.GONE);
                } else {
                    llAddMenuView.setVisibility(View.VISIBLE);
                }
            }
        });

        tvSortAndDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggled value picks the branch below and is finally passed to the grid
                // adapter through setmEditState.
                menuEditState = !menuEditState;
                if (menuEditState) {
                    //如果是编辑状态
                    tvSortAndDelete.setText("   完  成   ");
                    // Entering edit mode hides the add section, turns dragging on and clears item
                    // clicks, so the caller's listener does not fire while sorting.
                    llAddMenuView.setVisibility(View.GONE);
                    gvView.setDragModel(1);
                    gvView.setOnItemClickListener(null);
                } else {
                    //如果是退出编辑状态
                    tvSortAndDelete.setText("排序删除");
                    // Leaving edit mode brings back the add section by the same null-or-empty
                    // rule, refreshes the list and its height, restores clicks and turns dragging
                    // off.
                    if (removeMenuItems == null || removeMenuItems.size() == 0) {
                        llAddMenuView.setVisibility(View.GONE);
                    } else {
                        llAddMenuView.setVisibility(View.VISIBLE);
                    }
                    lvAdapter.notifyDataSetChanged();
                    ListViewHeight.setListViewHeightBasedOnChildren(lvAddMenuList);
                    gvView.setOnItemClickListener(itemClickListener);
                    gvView.setDragModel(-1);
                    // Saves the possibly reordered menuItems only here; the close paths do not
                    // save, so closing while still editing keeps no new order.
                    CacheHelper.saveObject(menuItems, APPCONST.USER_SORT_MENU);
                }
                gvAdapter.setmEditState(menuEditState);
            }
        });

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared flag so the next popup starts in view mode; the close listener
                // runs after the dismiss.
                menuEditState = false;
                closePopupWindow(popupWindow, activity);
                if (popupCloseListener != null) {
                    popupCloseListener.onClose(popupWindow);
                }
            }
        });

        //外部区域不可点击关闭
        popupWindow.setOutsideTouchable(false);
        //焦点在popWindowView上
        popupWindow.setFocusable(true);
        //让popWindowView接收返回键
        popWindowView.setFocusable(true);
        // Together with the focusable window, a focusable view lets the key listener below receive
        // the back key.
        popWindowView.setFocusableInTouchMode(true);
        popWindowView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back does the same as the close button and returns true to consume the event;
                // other keys return false so they are handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    menuEditState = false;
                    closePopupWindow(popupWindow, activity);
                    if (popupCloseListener != null) {
                        popupCloseListener.onClose(popupWindow);
                    }
                    return true;
                }
                return false;
            }
        });

        //显示PopupWindow窗口
        popupWindow.showAsDropDown(curView);
        // Returned already showing, so the caller can later dismiss it with closePopupWindow.
        return popupWindow;
    }

    public static void closePopupWindow(PopupWindow popupWindow,
                                        Activity activity) {
        // Does nothing when the window is null or already hidden; otherwise it dismisses it and
        // sets the activity window's alpha back to 1.0, fully opaque.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
            wl.alpha = 1.0f;
            activity.getWindow().setAttributes(wl);
        }
    }
}
