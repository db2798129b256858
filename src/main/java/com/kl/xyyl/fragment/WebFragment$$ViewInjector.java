/*
 * Binds the fragment's annotated view fields to views found by resource id in a given source, and
 * clears them again. inject must run after the layout is inflated, because each lookup is required
 * and fails if the id is missing. The field description passed with each lookup is used in that
 * failure message. reset sets every bound field back to null.
 */
package com.kl.xyyl.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.kl.xyyl.R;
import com.kl.xyyl.custom.MyWebView;

public class WebFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, WebFragment target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = (MyWebView) view;
    view = finder.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack'");
    target.llGoBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_go_forward, "field 'llGoForward'");
    target.llGoForward = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.ll_go_home, "field 'llGoHome'");
    target.llGoHome = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_personal, "field 'llPersonal'");
    target.llPersonal = (LinearLayout) view;
  }

  /**
   * Called through ButterKnife.reset. After it runs, every view getter on the fragment returns
   * null until inject runs again.
   */
  public static void reset(WebFragment target)
  {
    target.wvContent = null;
    target.llGoBack = null;
    target.llGoForward = null;
    target.pbLoading = null;
    target.llGoHome = null;
    target.llPersonal = null;
  }
}
