package com.kl.xyyl.util;

import android.widget.Toast;

import com.kl.xyyl.MyApplication;

/**
 * Toasts that may be asked for from any thread: they are shown on the main thread.
 */
public class TextHelper {

    public static void showText(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongText(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        MyApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getApplication(), text, duration).show();
            }
        });
    }
}
