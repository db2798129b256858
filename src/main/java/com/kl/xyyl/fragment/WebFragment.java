/*
 * A fragment hosting a web view with back, forward, home and personal buttons and a progress bar.
 * The host hands it a pager, a scroll flag and a menu item. onCreateView inflates the layout once,
 * binds the views, passes the pager and flag to the web view, and starts a WebPresenter that
 * reaches the views through the getters below. Later calls return that same root view instead of
 * building a new one.
 */
package com.kl.xyyl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kl.xyyl.R;
import com.kl.xyyl.custom.MyWebView;
import com.kl.xyyl.entity.MenuItem;
import com.kl.xyyl.presenter.WebPresenter;

public class WebFragment extends Fragment {

    @InjectView(R.id.wv_content)
    MyWebView wvContent;
    @InjectView(R.id.ll_go_back)
    LinearLayout llGoBack;
    @InjectView(R.id.ll_go_forward)
    LinearLayout llGoForward;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;
    @InjectView(R.id.ll_go_home)
    LinearLayout llGoHome;
    @InjectView(R.id.ll_personal)
    LinearLayout llPersonal;

    private WebPresenter mWebPresenter;

    private View mRootView;
    private MenuItem menuItem;
    private ViewPager pager;
    private boolean disallowHomePicScroll;

    public WebFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is built once and kept. On later calls it is first detached from its old
        // parent, since a view cannot be added to a second parent.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_web, container, false);
            ButterKnife.inject(this, mRootView);
            wvContent.setPager(pager);
            wvContent.setDisallowHomePicScroll(disallowHomePicScroll);
            mWebPresenter = new WebPresenter(this);
            mWebPresenter.start();
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bound fields are cleared only when the fragment itself is destroyed, not in
        // onDestroyView. The kept root view therefore keeps valid fields across view re-creation.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having run first, since the presenter is created there.
        mWebPresenter.onResume();
    }

    public LinearLayout getLlGoHome() {
        return llGoHome;
    }

    public ProgressBar getPbLoading() {
        return pbLoading;
    }

    /**
     * Read only on the first onCreateView, so it must be set before the view is created. The same
     * holds for setPager.
     */
    public void setDisallowHomePicScroll(boolean disallowHomePicScroll) {
        this.disallowHomePicScroll = disallowHomePicScroll;
    }

    public LinearLayout getLlGoBack() {
        return llGoBack;
    }

    public LinearLayout getLlGoForward() {
        return llGoForward;
    }

    public LinearLayout getLlPersonal() {
        return llPersonal;
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public MyWebView getWvContent() {
        return wvContent;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }
}
