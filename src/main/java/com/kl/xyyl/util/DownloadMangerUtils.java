/*
 * Hands a URL to the system DownloadManager and, when a listener is given, waits for the
 * completion broadcast to report the outcome. downloadFile derives the file name from the URL,
 * uses it also as the notification title, and delegates to the full method. That method enqueues
 * the request and registers a receiver on the application context. The receiver ignores broadcasts
 * for other ids, unregisters itself once its own download ends, and then queries the manager's row
 * for the status and the local URI.
 */
package com.kl.xyyl.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Downloads through the system DownloadManager, with a notification, into dir/fileName under the
 * public Download dir (the only public dirs a download may name are the standard ones).
 */
public class DownloadMangerUtils {

    /**
     * Called from the completion receiver, which runs on the main thread, at most once per
     * download: onFinish gets the file's local URI on success, and onError gets a message
     * otherwise.
     */
    public interface DownloadCompleteListener {
        void onFinish(Uri uri);

        void onError(String message);
    }

    /**
     * 下载文件到公共下载目录下的dir，文件名取自url
     */
    public static long downloadFile(Context context, String dir, String url, DownloadCompleteListener listener) {
        // No Content-Disposition or MIME type is passed, so the name comes from the URL alone; for
        // example, a URL ending in /files/report.pdf gives report.pdf.
        String fileName = URLUtil.guessFileName(url, null, null);
        return downloadFileOnNotificationByFinishListener(context, dir, fileName, url, fileName, listener);
    }

    /**
     * 下载文件到公共下载目录下的dir/fileName，通知栏显示进度；下载结束后通知listener
     */
    public static long downloadFileOnNotificationByFinishListener(Context context, String dir, String fileName, String url,
                                                                  String title, final DownloadCompleteListener listener) {
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        // The notification stays after the download ends, so the user can open the file from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The subpath is dir joined with fileName; for example, dir "apps" and "a.pdf" land in
        // Download/apps/a.pdf.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, new File(dir, fileName).getPath());
        // The returned id ties the later broadcast and the status query to this request, and it is
        // also handed back to the caller.
        final long id = downloadManager.enqueue(request);
        if (listener != null) {
            // The application context outlives any activity that started the download, so the
            // receiver is registered there and unregisters itself through the same context.
            final Context appContext = context.getApplicationContext();
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // ACTION_DOWNLOAD_COMPLETE also arrives for other downloads, so broadcasts
                    // with other ids are ignored and the receiver stays registered.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                        return;
                    }
                    // The receiver unregisters before handling the result, so the listener fires
                    // only once even if another broadcast with this id arrives.
                    appContext.unregisterReceiver(this);
                    Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                    try {
                        // Success needs both a row and STATUS_SUCCESSFUL; a removed download has
                        // no row, and the else branch uses this to tell a cancelled download from
                        // a failed one.
                        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                                == DownloadManager.STATUS_SUCCESSFUL) {
                            listener.onFinish(Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))));
                        } else {
                            // For a failure, the message carries the numeric COLUMN_REASON value,
                            // which is an HTTP status or one of the manager's ERROR_ constants.
                            listener.onError(cursor.getCount() == 0 ? "下载已取消"
                                    : "下载失败：" + cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)));
                        }
                    } finally {
                        // The cursor is closed on every path, including when the listener throws.
                        cursor.close();
                    }
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        return id;
    }
}
