/*
 * Opens a file in whatever app handles its MIME type, which is looked up from the extension, and
 * falls back to a wildcard type when none is known.
 */
package com.kl.xyyl.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class OpenFileHelper {

    /**
     * 用系统中能处理该类型的应用打开文件，类型由扩展名决定
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        // A name with no dot gives lastIndexOf -1, so the whole name is taken as the extension.
        // "Report.PDF" gives "pdf".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        context.startActivity(intent);
    }
}
