/*
 * Settings screen activity with a title bar and rows for clearing data, a rate setting and font
 * size. onCreate inflates the layout, binds the views, colours the status bar and creates and
 * starts a SettingPresenter with this activity. Unlike the other activities here, it also exposes
 * its presenter alongside getters for every bound view.
 */
package com.kl.xyyl.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kl.xyyl.R;
import com.kl.xyyl.presenter.SettingPresenter;

public class SettingActivity extends BaseActivity {

    /**
     * Created in onCreate, so getmSettingPresenter returns null before then.
     */
    private SettingPresenter mSettingPresenter;
    @InjectView(R.id.tv_clear_data)
    TextView tvClearData;
    @InjectView(R.id.tv_rate_text)
    TextView tvRateText;
    @InjectView(R.id.tv_font_size_text)
    TextView tvFontSizeText;
    @InjectView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @InjectView(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @InjectView(R.id.tv_title_text)
    TextView tvTitleText;
    @InjectView(R.id.tv_data_size)
    TextView tvDataSize;
    @InjectView(R.id.ll_clear_data)
    LinearLayout llClearData;
    @InjectView(R.id.tv_rate_size)
    TextView tvRateSize;
    @InjectView(R.id.tv_font_size)
    TextView tvFontSize;
    @InjectView(R.id.ll_setting_font_size)
    LinearLayout llSettingFontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Fills the @InjectView fields from the layout just set; calling it earlier would find no
        // views.
        ButterKnife.inject(this);
        setStatusBar(R.color.gray);
        mSettingPresenter = new SettingPresenter(this);
        mSettingPresenter.start();
    }

    /**
     * Gives outside code the presenter that drives this screen.
     */
    public SettingPresenter getmSettingPresenter() {
        return mSettingPresenter;
    }

    /**
     * Each getter returns its bound view, or null until inject has run.
     */
    public ImageView getIvTitleBack() {
        return ivTitleBack;
    }

    public LinearLayout getLlTitleBack() {
        return llTitleBack;
    }

    public TextView getTvTitleText() {
        return tvTitleText;
    }

    public TextView getTvDataSize() {
        return tvDataSize;
    }

    public LinearLayout getLlClearData() {
        return llClearData;
    }

    public TextView getTvRateSize() {
        return tvRateSize;
    }

    public TextView getTvFontSize() {
        return tvFontSize;
    }

    public LinearLayout getLlSettingFontSize() {
        return llSettingFontSize;
    }

    public TextView getTvClearData() {
        return tvClearData;
    }

    public TextView getTvRateText() {
        return tvRateText;
    }

    public TextView getTvFontSizeText() {
        return tvFontSizeText;
    }
}
