/*
 * Binds SettingActivity's eleven view fields by id through a ButterKnife finder and clears them
 * again. inject finds each id on the source, casts it to the declared field type and stores it on
 * the target, covering the clear-data, rate, font-size and title-bar views. Every id is required,
 * so a layout without one, or with a view of another class, makes inject fail.
 */
package com.kl.xyyl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kl.xyyl.R;

public class SettingActivity$$ViewInjector {
  /**
   * Each field is set on its own, so a failure part way leaves the fields before it already
   * assigned and the rest untouched.
   */
  public static void inject(final ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_clear_data, "field 'tvClearData'");
    target.tvClearData = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rate_text, "field 'tvRateText'");
    target.tvRateText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_font_size_text, "field 'tvFontSizeText'");
    target.tvFontSizeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack'");
    target.ivTitleBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack'");
    target.llTitleBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_data_size, "field 'tvDataSize'");
    target.tvDataSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_clear_data, "field 'llClearData'");
    target.llClearData = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_rate_size, "field 'tvRateSize'");
    target.tvRateSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_font_size, "field 'tvFontSize'");
    target.tvFontSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_setting_font_size, "field 'llSettingFontSize'");
    target.llSettingFontSize = (LinearLayout) view;
  }

  /**
   * Nulls all eleven fields that inject set.
   */
  public static void reset(SettingActivity target) {
    target.tvClearData = null;
    target.tvRateText = null;
    target.tvFontSizeText = null;
    target.ivTitleBack = null;
    target.llTitleBack = null;
    target.tvTitleText = null;
    target.tvDataSize = null;
    target.llClearData = null;
    target.tvRateSize = null;
    target.tvFontSize = null;
    target.llSettingFontSize = null;
  }
}
