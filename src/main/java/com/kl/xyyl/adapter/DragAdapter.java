/*
 * Base for draggable-grid adapters: subclasses reorder their data in onDataModelMove when items
 * swap, and may override isUseCopyView and copyView, off and null by default, to supply their own
 * dragged view.
 */
package com.kl.xyyl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class DragAdapter extends BaseAdapter {

    /**
     * 用于dragGrid需要natify的Item的移动，当交换数据时调用。
     *
     * @param startPosition 起始位置下标
     * @param endPosition   结束位置下标
     */
    public abstract void onDataModelMove(int startPosition, int endPosition);


    /**
     * 是否使用自己创建的copyView。
     */
    public boolean isUseCopyView() {
        return false;
    }

    /**
     * 返回自己创建的copyView，默认为null。
     */
    public View copyView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
