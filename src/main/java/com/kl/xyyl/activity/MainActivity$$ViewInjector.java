/*
 * Binds MainActivity's view fields to views found by id and clears them again. inject looks up
 * each id through the given ButterKnife finder on the source, casts the view to the field's type
 * and stores it on the target. reset sets the same sixteen fields back to null. The layout must
 * contain every listed id, each with a matching view class, before inject is called.
 */
package com.kl.xyyl.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kl.xyyl.R;
import com.kl.xyyl.custom.X5WebView;

public class MainActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent, and a view
   * of another class fails at the cast. Either way inject stops there, with earlier fields already
   * assigned.
   */
  public static void inject(final ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_version, "field 'llVersion'");
    target.llVersion = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = (X5WebView) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.dl_main_view, "field 'dlMainView'");
    target.dlMainView = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack'");
    target.llGoBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_go_forward, "field 'llGoForward'");
    target.llGoForward = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_go_home, "field 'llGoHome'");
    target.llGoHome = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_personal, "field 'llPersonal'");
    target.llPersonal = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
    target.tvSetting = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs'");
    target.tvContactUs = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs'");
    target.tvAboutUs = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting'");
    target.llSetting = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_contact_us, "field 'llContactUs'");
    target.llContactUs = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs'");
    target.llAboutUs = (LinearLayout) view;
    // The id ll_welcom is stored in rlWelcom and cast to RelativeLayout, so that view must be a
    // RelativeLayout in the layout.
    view = finder.findRequiredView(source, R.id.ll_welcom, "field 'rlWelcom'");
    target.rlWelcom = (RelativeLayout) view;
  }

  /**
   * Drops every view reference so the target no longer holds the view tree.
   */
  public static void reset(MainActivity target) {
    target.llVersion = null;
    target.tvVersion = null;
    target.wvContent = null;
    target.pbLoading = null;
    target.dlMainView = null;
    target.llGoBack = null;
    target.llGoForward = null;
    target.llGoHome = null;
    target.llPersonal = null;
    target.tvSetting = null;
    target.tvContactUs = null;
    target.tvAboutUs = null;
    target.llSetting = null;
    target.llContactUs = null;
    target.llAboutUs = null;
    target.rlWelcom = null;
  }
}
