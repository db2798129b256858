/*
 * Plain holder that createMenuManagePopupWindow fills with the popup's grid, add list, add section
 * and grid adapter, so callers can reach them afterwards.
 */
package com.kl.xyyl.controller;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.kl.xyyl.adapter.MenuManageAdapter;
import com.kl.xyyl.custom.DragSortGridView;

public class PopupEditController {
    public DragSortGridView dragSortGridView;
    public ListView lvAddMenuList;
    public LinearLayout llAddMenuView;
    public MenuManageAdapter menuManageAdapter;
}
