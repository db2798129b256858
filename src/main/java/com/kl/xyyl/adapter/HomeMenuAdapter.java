/*
 * Feeds a horizontal row of menu tabs to a RecyclerView. Each bind sizes the tab to an equal share
 * of the screen width, fits the name's length into the text, forwards clicks to the optional
 * listener, and marks the tab at lastClickPosition as selected with an underline. While isGONE is
 * set, the underline stays hidden until a bind far enough left of lastPosition restores it.
 * Callers set isGONE, lastPosition and lastClickPosition through setters, and none of these
 * setters redraws. The visible-position getters need the RecyclerView's layout manager to be a
 * LinearLayoutManager, set before the adapter is constructed.
 */
package com.kl.xyyl.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kl.xyyl.R;
import com.kl.xyyl.activity.BaseActivity;
import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.entity.MenuItem;
import com.kl.xyyl.util.DipPxUtil;
import com.kl.xyyl.util.StringHelper;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {


    private List<MenuItem> mDatas;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private OnClickItemListener mOnClickItemListener;
    private LayoutInflater mInflater;
    private int width;
    private int mIndex;
    private boolean move;
    private int lastPosition;
    /**
     * Index of the selected tab; starting at 0 makes the first tab selected before any click.
     */
    private int lastClickPosition = 0;
    private boolean isGONE = false;
    private Context mContext;
    //下面划线动画用
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ViewHolder viewHolder = (ViewHolder) msg.obj;
                    viewHolder.ivLine.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ViewHolder viewHolder1 = (ViewHolder) msg.obj;
                    viewHolder1.ivLine.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 点击后的监听器
     */
    public interface OnClickItemListener {
        void onClick(View view, ViewHolder viewHolder, final int position);
    }

    public void setmOnClickItemListener(OnClickItemListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
    }

    /**
     * 构造器
     *
     * @param datas        adapter中保存item数据的列表
     * @param recyclerView 所对应的RecyclerView
     */
    public HomeMenuAdapter(Context context, List<MenuItem> datas, RecyclerView recyclerView) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mRecyclerView = recyclerView;
        // The layout manager is read only once, here, so the RecyclerView needs it before the
        // adapter is built; the getters below cast it to LinearLayoutManager.
        mLayoutManager = recyclerView.getLayoutManager();
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = mInflater.inflate(R.layout.gridview_home_menu_item2, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.tvText = (TextView) view.findViewById(R.id.home_menu_tv);
        viewHolder.ivLine = (ImageView) view.findViewById(R.id.iv_menu_line);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        // The screen width less 55dp is split evenly among MENU_SIZE tabs. With a width of 1080
        // px, 55dp at density 3 being 165 px and MENU_SIZE 5, each tab is (1080 - 165) / 5 = 183
        // px wide; integer division drops any remainder.
        params.width = (BaseActivity.width - DipPxUtil.dip2px(mContext, 55.0F)) / APPCONST.MENU_SIZE;
        width = params.width;
        viewHolder.itemView.setLayoutParams(params);

        // Names of up to 4 characters show at size 18. Longer ones drop to size 15, and names over
        // 12 characters are passed to reduceString with 11.
        if (mDatas.get(position).getName().length() > 4) {
            if (mDatas.get(position).getName().length() > 12) {
                viewHolder.tvText.setText(StringHelper.reduceString(mDatas.get(position).getName(), 11));
            } else {
                viewHolder.tvText.setText(mDatas.get(position).getName());
            }
            viewHolder.tvText.setTextSize(15);
        } else {
            viewHolder.tvText.setText(mDatas.get(position).getName());
            viewHolder.tvText.setTextSize(18);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClick(viewHolder.itemView, viewHolder, position);
                }
            }
        });

        // Both branches set the state, because a recycled holder keeps whatever selection and
        // underline its last item had.
        if (!isGONE) {
            if (lastClickPosition == position) {
                viewHolder.itemView.setSelected(true);
                viewHolder.ivLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.setSelected(false);
                viewHolder.ivLine.setVisibility(View.GONE);
            }
        } else {
            // In hidden mode the underline stays off and the selected flag is untouched. This
            // lasts until the bound position lies more than one left of lastPosition, or the whole
            // menu fits in MENU_SIZE tabs. Example: with lastPosition 8, binding 6 ends hidden
            // mode and restores this tab's state, while binding 7 only moves lastPosition to 7.
            viewHolder.ivLine.setVisibility(View.GONE);
            //当滑动至第一至办屏应该被隐藏的选中背景重新赋值
            if (position < lastPosition && (lastPosition - position > 1 || mDatas.size() <= APPCONST.MENU_SIZE)) {
                isGONE = false;
                //只有选中的Item才需要显示背景
                if (lastClickPosition == position) {
                    viewHolder.itemView.setSelected(true);
                    viewHolder.ivLine.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.itemView.setSelected(false);
                    viewHolder.ivLine.setVisibility(View.GONE);
                }

                lastPosition = 0;
            } else {
                lastPosition = position;
            }
        }
    }

    public void setGONE(boolean GONE) {
        isGONE = GONE;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * A background thread waits 250 ms and then posts to the handler, so the change happens on the
     * handler's thread; any visibility other than VISIBLE hides the line.
     */
    private void setLineVisibility(final ViewHolder viewHolder, final int visibility) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(250);
                    if (visibility == View.VISIBLE) {
                        handler.sendMessage(handler.obtainMessage(1, viewHolder));
                    } else {
                        handler.sendMessage(handler.obtainMessage(2, viewHolder));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 获取当前可见的第一个item的位置
     */
    public int getFirstVisiblePosition() {
        return ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
    }

    /**
     * 获取当前可见的最后一个item的位置
     */
    public int getLastVisiblePosition() {
        return ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
    }

    public int getWidth() {
        return width;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        public ImageView ivLine;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getLastClickPosition() {
        return lastClickPosition;
    }

    public void setLastClickPosition(int lastClickPosition) {
        this.lastClickPosition = lastClickPosition;
    }
}
