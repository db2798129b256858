/*
 * Binds VersionUpdateActivity's version text and update button by id through a ButterKnife finder,
 * failing if either id is missing or of another class; reset clears both fields.
 */
package com.kl.xyyl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kl.xyyl.R;

public class VersionUpdateActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final VersionUpdateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_update_code, "field 'tvVersionUpdateCode'");
    target.tvVersionUpdateCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_version_update, "field 'btnVersionUpdate'");
    target.btnVersionUpdate = (Button) view;
  }

  public static void reset(VersionUpdateActivity target) {
    target.tvVersionUpdateCode = null;
    target.btnVersionUpdate = null;
  }
}
