/*
 * Lists the menu items that are not yet added, each row with a name and an add button. An add
 * click first tells the optional listener and then removes the item from the adapter. It then
 * recomputes the ListView height from its rows and saves the remaining list to the cache under
 * REMOVE_MENU. ArrayAdapter works on the list it was given, so mData and the adapter's contents
 * are one list, and the saved data already lacks the removed item.
 */
package com.kl.xyyl.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kl.xyyl.R;
import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.entity.MenuItem;
import com.kl.xyyl.util.CacheHelper;
import com.kl.xyyl.util.ListViewHeight;

import java.util.ArrayList;

/**
 * 可拖动菜单——添加菜单项的适配器
 */
public class AddMenuAdapter extends ArrayAdapter<MenuItem> {
    private int mResourceId;
    private OnItemAddClickListener onItemAddClickListener;
    private ArrayList<MenuItem> mData;
    private ListView mListView;

    public AddMenuAdapter(Context context, int textViewResourceId, ArrayList<MenuItem> objects) {
        super(context, textViewResourceId, objects);
        this.mResourceId = textViewResourceId;
        mData = objects;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        Viewhandler viewhandler = null;
        if (parent != null) {
            // The parent is remembered as the ListView whose height the add click recalculates;
            // this cast assumes the parent is a ListView.
            mListView = (ListView) parent;
        }
        if (convertView == null) {
            //首次加载
            view = LayoutInflater.from(getContext()).inflate(mResourceId, null);
            viewhandler = new Viewhandler();
            viewhandler.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewhandler.llAdd = (LinearLayout) view.findViewById(R.id.ll_add);
            view.setTag(viewhandler);
        } else {
            view = convertView;
            viewhandler = (Viewhandler) view.getTag();
        }
        initView(position, viewhandler);
        return view;
    }

    //初始化布局
    private void initView(final int position, Viewhandler viewhandler) {
        // The item is captured as an object, so the click removes exactly the item shown in this
        // row; position is the row's index at bind time.
        final MenuItem item = getItem(position);
        viewhandler.tvName.setText(item.getName());
        //添加位栏目项功能
        viewhandler.llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddClickListener != null) {
                    // The listener runs before the removal, so at that moment position still
                    // points to the item being added.
                    onItemAddClickListener.onClick(v, position);
                }
                //待添加的列表的一项在添加后移除
                AddMenuAdapter.this.remove(item);
                //重新设置列表的高度
                ListViewHeight.setListViewHeightBasedOnChildren(mListView);
                //更新缓存中的数据
                CacheHelper.saveObject(mData, APPCONST.REMOVE_MENU);
            }
        });
    }

    //添加单击事件监听器
    public interface OnItemAddClickListener {
        void onClick(View view, int position);
    }

    public void setOnItemAddClickListener(OnItemAddClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }

    //列表项复用机制
    class Viewhandler {
        TextView tvName;
        LinearLayout llAdd;
    }
}
