/*
 * Adapts the user's chosen menu items to a draggable grid. The list passed in is used and changed
 * in place by drag moves, by add and by the remove buttons, so the caller sees every change. A
 * remove click moves the item into the removed list and saves both lists to the cache. The first
 * two positions get a different background and never show a remove button; the others show one
 * only while edit state is on.
 */
package com.kl.xyyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kl.xyyl.R;
import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.entity.MenuItem;
import com.kl.xyyl.util.CacheHelper;
import com.kl.xyyl.util.StringHelper;

import java.util.ArrayList;

/**
 * 功能：拖动gridview的适配器
 */
public class MenuManageAdapter extends DragAdapter {

    private ArrayList<MenuItem> list;
    private int mResourceId;
    private Context mContext;
    private boolean mEditState;
    private ArrayList<MenuItem> mRemoveMenuItem;

    public MenuManageAdapter(Context context, int textViewResourceId, ArrayList<MenuItem> objects,
                             ArrayList<MenuItem> removeMenuItems, boolean editState) {
        mContext = context;
        mResourceId = textViewResourceId;
        list = objects;
        mEditState = editState;
        this.mRemoveMenuItem = removeMenuItems;
    }

    @Override
    public void onDataModelMove(int startPosition, int endPosition) {
        // Reorders in place without redrawing or saving. Moving 1 to 3 in [A, B, C, D] removes B
        // to give [A, C, D], then inserts it at 3 for [A, C, D, B]. endPosition must not exceed
        // the list size after the removal.
        MenuItem menuItem = list.remove(startPosition);
        list.add(endPosition, menuItem);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each item's own id, not from its position.
        return list.get(position).getId();
    }

    /**
     * Unlike add, this redraws but leaves the cached order unchanged.
     */
    public void remove(MenuItem item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    public void add(MenuItem item) {
        list.add(item);
        notifyDataSetChanged();
        CacheHelper.saveObject(list, APPCONST.USER_SORT_MENU);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Viewhandler viewhandler = null;
        if (convertView == null) {
            //首次加载
            view = LayoutInflater.from(mContext).inflate(mResourceId, null);
            viewhandler = new Viewhandler();
            viewhandler.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewhandler.rlRemove = (RelativeLayout) view.findViewById(R.id.rl_remove_item);
            viewhandler.llView = (LinearLayout) view.findViewById(R.id.ll_item_view);
            view.setTag(viewhandler);
        } else {
            view = convertView;
            viewhandler = (Viewhandler) view.getTag();
        }
        initView(position, viewhandler);
        return view;
    }

    private void initView(final int position, Viewhandler viewhandler) {
        final MenuItem item = getItem(position);
        // Names over 4 characters are passed to reduceString with 4.
        if (item.getName().length() > 4) {
            viewhandler.tvName.setText(StringHelper.reduceString(item.getName(), 4));
        } else {
            viewhandler.tvName.setText(item.getName());
        }

        viewhandler.rlRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured item, not the position, picks what is removed, so the right item
                // goes even if rows have shifted since binding.
                list.remove(item);
                mRemoveMenuItem.add(item);
                //更新界面
                notifyDataSetChanged();
                //更新缓存中的数据
                CacheHelper.saveObject(mRemoveMenuItem, APPCONST.REMOVE_MENU);
                //保存栏目顺序
                CacheHelper.saveObject(list, APPCONST.USER_SORT_MENU);
            }
        });

        //展示菜单选项的背景颜色
        if (position < 2) {
            viewhandler.llView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.notice_btn_background3));
            viewhandler.rlRemove.setVisibility(View.GONE);
        } else {
            viewhandler.llView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.notice_btn_background2));
            viewhandler.rlRemove.setVisibility(View.VISIBLE);
        }
        // This block decides the button's final visibility and overrides the block above: the
        // button shows only in edit state and only from position 2 on.
        if (mEditState) {
            if (position < 2) {
                viewhandler.rlRemove.setVisibility(View.GONE);
            } else {
                viewhandler.rlRemove.setVisibility(View.VISIBLE);
            }
        } else {
            viewhandler.rlRemove.setVisibility(View.GONE);
        }


    }

    /**
     * Redraws every cell so the remove buttons follow the new state.
     */
    public void setmEditState(boolean editState) {
        this.mEditState = editState;
        notifyDataSetChanged();
    }

    class Viewhandler {
        TextView tvName;
        RelativeLayout rlRemove;
        LinearLayout llView;
    }

}
