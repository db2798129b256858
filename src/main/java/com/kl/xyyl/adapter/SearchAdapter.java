/*
 * Shows full-text search results, one row per SearchItem, with a title, a date and an optional
 * picture. getView reuses a recycled row's tagged holder or inflates a new one. initView then
 * fills the row from the item at that position, loading the picture with Glide only when the item
 * has an image URL.
 */
package com.kl.xyyl.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kl.xyyl.R;
import com.kl.xyyl.entity.SearchItem;
import com.kl.xyyl.util.StringHelper;

import java.util.ArrayList;

/**
 * 处理全文检索结果对应的适配器
 */
public class SearchAdapter extends ArrayAdapter<SearchItem> {
    private int mResourceId;

    public SearchAdapter(Context context, int textViewResourceId, ArrayList<SearchItem> objects) {
        super(context, textViewResourceId, objects);
        this.mResourceId = textViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Viewhandler viewhandler = null;
        // Inflating with a null parent means the layout root's size attributes are not applied.
        if (convertView == null) {
            //首次加载
            view = LayoutInflater.from(getContext()).inflate(mResourceId, null);
            viewhandler = new Viewhandler();
            viewhandler.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            viewhandler.tvTime = (TextView) view.findViewById(R.id.tv_time);
            viewhandler.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            view.setTag(viewhandler);
        } else {
            view = convertView;
            viewhandler = (Viewhandler) view.getTag();
        }
        initView(position, viewhandler);
        return view;
    }

    private void initView(int position, Viewhandler viewhandler) {
        SearchItem searchItem = getItem(position);
        viewhandler.tvTitle.setText(searchItem.getTitle());
        viewhandler.tvTime.setText(searchItem.getDate());
        // Visibility is set in both branches, since a recycled row may still be hidden or still
        // show an earlier picture.
        if (StringHelper.isEmpty(searchItem.getImageUrl())) {
            viewhandler.ivImage.setVisibility(View.GONE);
        } else {
            viewhandler.ivImage.setVisibility(View.VISIBLE);
            // Glide loads the picture asynchronously into the view, tied to the adapter's context.
            Glide.with(getContext()).load(searchItem.getImageUrl()).into(viewhandler.ivImage);
        }
    }


    class Viewhandler {
        TextView tvTitle;
        TextView tvTime;
        ImageView ivImage;
    }
}
