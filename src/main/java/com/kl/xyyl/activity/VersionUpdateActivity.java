/*
 * Version update screen with a version text and an update button, driven by a VersionPresenter
 * created and started in onCreate after the views are bound. It extends AppCompatActivity directly
 * and, unlike the other screens here, sets no status-bar colour.
 */
package com.kl.xyyl.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kl.xyyl.R;
import com.kl.xyyl.presenter.VersionPresenter;

public class VersionUpdateActivity extends AppCompatActivity {

    private VersionPresenter versionPresenter;
    @InjectView(R.id.tv_version_update_code)
    TextView tvVersionUpdateCode;
    @InjectView(R.id.btn_version_update)
    Button btnVersionUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        // Views must be bound before the presenter starts, since the getters return null until
        // then.
        ButterKnife.inject(this);
        versionPresenter = new VersionPresenter(this);
        versionPresenter.start();
    }

    public TextView getTvVersionUpdateCode() {
        return tvVersionUpdateCode;
    }

    public Button getBtnVersionUpdate() {
        return btnVersionUpdate;
    }
}
