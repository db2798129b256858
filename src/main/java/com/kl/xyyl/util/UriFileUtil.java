/*
 * Resolves a Uri to a path: a file: Uri carries the path directly, while a content: Uri is asked
 * for its MediaStore DATA column through the content resolver.
 */
package com.kl.xyyl.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriFileUtil {

    /**
     * 由file:或content: Uri得到文件路径，得不到时为null
     */
    public static String getPath(Context context, Uri uri) {
        // A null scheme matches neither constant and falls through to null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only providers that expose the DATA column can answer. No cursor, no row, or a null
            // value in the row all end in null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
