/*
 * Builds an AlertDialog with a title, a message and one positive button wired to the caller's
 * listener, shows it at once and returns it so the caller can dismiss it later.
 */
package com.kl.xyyl.creator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogCreator {

    /**
     * 通用对话框：标题、内容和一个按钮，创建后即显示
     */
    public static AlertDialog createCommonDialog(Activity activity, String title, String message,
                                                 String buttonText, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .create();
        // The dialog is shown before it is returned, so callers get one that is already on screen.
        dialog.show();
        return dialog;
    }
}
