package com.kl.xyyl;

import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.stub.StubServer;
import com.sun.net.httpserver.HttpServer;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stub server on 127.0.0.1 with URLCONST pointed at it, waiting for worker
 * threads' replies, and completing a queued download.
 */
public class TestSupport {
    private static HttpServer server;
    public static String base;

    public static void pointUrls() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        StubServer.version = "1.0.0";
        URLCONST.nameSpace = base;
        URLCONST.method_getHome = base;
        URLCONST.method_getMenu = base + "/wap_tree.jspx";
        URLCONST.method_search = base + "/wap_search.jspx";
        URLCONST.method_contactUs = base + "/wap_lxwm.jspx";
        URLCONST.method_aboutUs = base + "/wap_gywm.jspx";
        URLCONST.method_downloadNewApp = base + "/app/downfile.jspx";
        URLCONST.method_getAppVersionCode = base + "/app/getVersion.jspx";
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets an animated drawer settle: Robolectric draws nothing, so computeScroll is called here. */
    public static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    /** Runs the main looper until done holds, for at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Lets the only queued download end well with a file that is no package, and broadcasts it.
     */
    public static File completeDownload(Context context) throws IOException {
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloads.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        File file = new File(Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        return file;
    }
}
