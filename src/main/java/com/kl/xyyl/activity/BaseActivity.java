package com.kl.xyyl.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.kl.xyyl.ActivityManage;

/**
 * Base of the app's screens: records the screen width and registers with ActivityManage.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Screen width in px, set in onCreate.
     */
    public static int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        width = getResources().getDisplayMetrics().widthPixels;
        ActivityManage.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManage.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBar(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }
}
