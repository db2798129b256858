/*
 * Main screen activity that hosts an X5 web view, a loading bar, navigation items and an end-side
 * drawer with setting, contact and about entries. onCreate inflates the layout, binds the views,
 * colours the status bar and hands control to a MainPresenter, which also receives onResume and
 * activity results. Besides getters for its views, its only behaviour of its own is back handling.
 * An open drawer is closed; otherwise a second press within about three seconds exits, timed by a
 * background counter thread.
 */
package com.kl.xyyl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kl.xyyl.R;
import com.kl.xyyl.custom.X5WebView;
import com.kl.xyyl.presenter.MainPresenter;
import com.kl.xyyl.util.TextHelper;

public class MainActivity extends BaseActivity {

    /**
     * Created in onCreate; onResume and onActivityResult assume it is non-null.
     */
    private MainPresenter mMainPresenter;
    @InjectView(R.id.ll_version)
    LinearLayout llVersion;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.wv_content)
    X5WebView wvContent;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;
    @InjectView(R.id.dl_main_view)
    DrawerLayout dlMainView;
    @InjectView(R.id.ll_go_back)
    LinearLayout llGoBack;
    @InjectView(R.id.ll_go_forward)
    LinearLayout llGoForward;
    @InjectView(R.id.ll_go_home)
    LinearLayout llGoHome;
    @InjectView(R.id.ll_personal)
    LinearLayout llPersonal;
    @InjectView(R.id.tv_setting)
    TextView tvSetting;
    @InjectView(R.id.tv_contact_us)
    TextView tvContactUs;
    @InjectView(R.id.tv_about_us)
    TextView tvAboutUs;
    @InjectView(R.id.ll_setting)
    LinearLayout llSetting;
    @InjectView(R.id.ll_contact_us)
    LinearLayout llContactUs;
    @InjectView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @InjectView(R.id.ll_welcom)
    RelativeLayout rlWelcom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the ids resolve, and precede the presenter so the getters
        // no longer return null.
        ButterKnife.inject(this);
        setStatusBar(R.color.gray);
        mMainPresenter = new MainPresenter(this);
        mMainPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMainPresenter.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the presenter.
        mMainPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Seconds counted since the first back press, where 0 means no exit is pending. It is volatile
     * because the UI thread reads it while the counter thread writes it.
     */
    private volatile int exitTime;

    //重写返回键事件,3秒内再按一次才退出
    @Override
    public void onBackPressed() {
        //如果侧滑栏可见则关闭侧滑
        if (dlMainView.isDrawerVisible(Gravity.END)) {
            // An open drawer consumes the press without touching the exit timer.
            dlMainView.closeDrawer(Gravity.END);
        } else if (exitTime == 0) {
            TextHelper.showText("再按一次退出");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Trace: the first press starts this loop, which sets 1, 2 and 3 with a
                    // one-second sleep after each, so exitTime stays non-zero for about three
                    // seconds. A press in that window reaches the else branch.
                    while (exitTime < 3) {
                        exitTime++;
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reset so the next press starts a fresh countdown.
                    exitTime = 0;
                }
            }).start();
        } else {
            // A non-zero exitTime means a press came within the last three seconds, so the default
            // back behaviour runs.
            super.onBackPressed();
        }
    }

    /**
     * Getters hand out the bound views; each returns null until ButterKnife.inject in onCreate has
     * run.
     */
    public LinearLayout getLlVersion() {
        return llVersion;
    }

    public TextView getTvVersion() {
        return tvVersion;
    }

    public LinearLayout getLlAboutUs() {
        return llAboutUs;
    }

    public LinearLayout getLlContactUs() {
        return llContactUs;
    }

    public LinearLayout getLlSetting() {
        return llSetting;
    }

    public RelativeLayout getRlWelcom() {
        return rlWelcom;
    }

    public DrawerLayout getDlMainView() {
        return dlMainView;
    }

    public TextView getTvSetting() {
        return tvSetting;
    }

    public TextView getTvContactUs() {
        return tvContactUs;
    }

    public TextView getTvAboutUs() {
        return tvAboutUs;
    }

    public X5WebView getWvContent() {
        return wvContent;
    }

    public ProgressBar getPbLoading() {
        return pbLoading;
    }

    public LinearLayout getLlGoBack() {
        return llGoBack;
    }

    public LinearLayout getLlGoForward() {
        return llGoForward;
    }

    public LinearLayout getLlGoHome() {
        return llGoHome;
    }

    public LinearLayout getLlPersonal() {
        return llPersonal;
    }
}
