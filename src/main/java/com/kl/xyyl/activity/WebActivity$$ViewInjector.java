/*
 * Connects WebActivity's fields to the views of its inflated layout, and later releases them.
 * inject looks up each of the seven ids through the Butter Knife finder in source and casts each
 * result to its field's type. reset sets the same seven fields back to null.
 */
package com.kl.xyyl.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kl.xyyl.R;

// Generated code from Butter Knife. Do not modify!
public class WebActivity$$ViewInjector {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is missing from
   * source, so the layout must contain every one of these ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.kl.xyyl.activity.WebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack'");
    target.ivTitleBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack'");
    target.llTitleBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = (WebView) view;
    view = finder.findRequiredView(source, R.id.iv_text_size, "field 'ivTextSize'");
    target.ivTextSize = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_web_setting_view, "field 'llWebSettingView'");
    target.llWebSettingView = (LinearLayout) view;
  }

  public static void reset(com.kl.xyyl.activity.WebActivity target) {
    target.ivTitleBack = null;
    target.llTitleBack = null;
    target.tvTitleText = null;
    target.wvContent = null;
    target.ivTextSize = null;
    target.ivShare = null;
    target.llWebSettingView = null;
  }
}
