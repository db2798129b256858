/*
 * Shows web content under a title bar with text-size and share buttons. onCreate sets the layout,
 * binds the views with Butter Knife and colors the status bar. It then hands the activity to a
 * WebActPresenter, whose start call begins initializing the data. The public getters expose the
 * bound views to code that holds the activity.
 */
package com.kl.xyyl.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kl.xyyl.R;
import com.kl.xyyl.presenter.WebActPresenter;

public class WebActivity extends BaseActivity {
    @InjectView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @InjectView(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @InjectView(R.id.tv_title_text)
    TextView tvTitleText;
    @InjectView(R.id.wv_content)
    WebView wvContent;
    @InjectView(R.id.iv_text_size)
    ImageView ivTextSize;
    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.ll_web_setting_view)
    LinearLayout llWebSettingView;
    private WebActPresenter mWebActPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // This must follow setContentView, because the views are looked up in the inflated layout;
        // called earlier, no field could be bound.
        ButterKnife.inject(this);
        setStatusBar(R.color.gray);
        //初始化数据
        mWebActPresenter = new WebActPresenter(this);
        mWebActPresenter.start();
    }


    /**
     * These getters return null until onCreate has injected the views.
     */
    public LinearLayout getLlWebSettingView() {
        return llWebSettingView;
    }

    public ImageView getIvTitleBack() {
        return ivTitleBack;
    }

    public LinearLayout getLlTitleBack() {
        return llTitleBack;
    }

    public TextView getTvTitleText() {
        return tvTitleText;
    }

    public WebView getWvContent() {
        return wvContent;
    }

    public ImageView getIvShare() {
        return ivShare;
    }

    public ImageView getIvTextSize() {
        return ivTextSize;
    }
}
