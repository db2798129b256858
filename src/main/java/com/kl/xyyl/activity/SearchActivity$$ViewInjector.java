/*
 * Binds SearchActivity's seven view fields by id through a ButterKnife finder and clears them
 * again. inject finds each required id on the source, casts it to the field's type (a
 * DropDownListView for the result list) and stores it on the target. A missing id or a wrong view
 * class stops binding at that field. reset nulls the same fields so the activity releases its
 * views.
 */
package com.kl.xyyl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kl.xyyl.R;
import com.kl.xyyl.custom.DropDownListView;

public class SearchActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_search_key, "field 'etSearchKey'");
    target.etSearchKey = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lv_search_list, "field 'lvSearchList'");
    target.lvSearchList = (DropDownListView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_no_data_view, "field 'llNoDataView'");
    target.llNoDataView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) view;
  }

  public static void reset(SearchActivity target) {
    target.llBack = null;
    target.etSearchKey = null;
    target.llSearch = null;
    target.lvSearchList = null;
    target.tvNoData = null;
    target.llNoDataView = null;
    target.pbLoading = null;
  }
}
