/*
 * Adds up and deletes the files under the app's internal cache dir and, when external storage is
 * mounted, under its external cache dir as well. getTotalCacheSize and clearAllCache walk both
 * trees recursively through the private helpers and leave the cache dirs themselves in place.
 * getFormatSize turns a byte count into a one-decimal string with a unit, and TrafficStatsUtil
 * uses it too.
 */
package com.kl.xyyl.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache dirs, internal and external.
 */
public class MyDataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null when storage is mounted, and getFolderSize
        // counts null as 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what dir holds; dir itself stays.
     */
    private static void deleteDir(File dir) {
        // listFiles returns null both for a plain file and for a dir that can't be listed, so the
        // recursion stops there.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is emptied before its delete, because File.delete removes a directory
            // only when it is empty.
            deleteDir(child);
            child.delete();
        }
    }

    /**
     * Size of a file, or of all that a dir holds.
     */
    private static long getFolderSize(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 格式化单位，保留一位小数，如 "0.0B"、"12.5KB"
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches GB. For example, 12800
        // bytes becomes 12.5, giving "12.5KB", and 0 stays "0.0B".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding to one
        // place, and toPlainString avoids exponent notation.
        return new BigDecimal(size).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
