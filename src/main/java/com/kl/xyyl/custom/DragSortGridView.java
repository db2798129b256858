package com.kl.xyyl.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.kl.xyyl.adapter.DragAdapter;

/**
 * GridView whose items can be reordered by dragging while the drag model is 1. The first
 * noPositionChangeItemCount items neither move nor take another item's place.
 */
public class DragSortGridView extends GridView {
    private int dragModel = -1;
    private int noPositionChangeItemCount;
    private DragAdapter dragAdapter;
    private int dragPosition = INVALID_POSITION;

    public DragSortGridView(Context context) {
        super(context);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param dragModel -1 不可拖动，1 拖动排序
     */
    public void setDragModel(int dragModel) {
        this.dragModel = dragModel;
        dragPosition = INVALID_POSITION;
    }

    public void setNoPositionChangeItemCount(int count) {
        this.noPositionChangeItemCount = count;
    }

    public void setAdapter(DragAdapter adapter) {
        dragAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragModel != 1 || dragAdapter == null) {
            return super.onTouchEvent(ev);
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        boolean movable = position != INVALID_POSITION && position >= noPositionChangeItemCount;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragPosition = movable ? position : INVALID_POSITION;
                break;
            case MotionEvent.ACTION_MOVE:
                // The dragged item takes the place of the one under the finger and goes on from there.
                if (dragPosition != INVALID_POSITION && movable && position != dragPosition) {
                    dragAdapter.onDataModelMove(dragPosition, position);
                    dragAdapter.notifyDataSetChanged();
                    dragPosition = position;
                }
                break;
            default:
                dragPosition = INVALID_POSITION;
        }
        return true;
    }
}
