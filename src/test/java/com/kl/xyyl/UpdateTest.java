/*
 * Robolectric tests of the update check, both the one MainActivity runs on start and the one on
 * the version screen, answered by StubServer, whose static version each test may raise above the
 * installed 1.0.0. Each test launches an activity and waits with await for the network answer. It
 * acts on the dialog or button, reads the queued download back through queuedFile, and finishes it
 * with TestSupport.completeDownload. Only then does it check the outcome, which is either a
 * rejected file or an install intent.
 */
package com.kl.xyyl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.app.DownloadManager;
import android.content.Context;

import com.kl.xyyl.activity.MainActivity;
import com.kl.xyyl.activity.VersionUpdateActivity;
import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.kl.xyyl.TestSupport.await;
import static com.kl.xyyl.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Update on start, and the version screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and ahead of any activity setup, so the activities' requests go
        // to the addresses TestSupport picks.
        TestSupport.pointUrls();
    }

    /**
     * Reads every DownloadManager entry but checks only the first row, asserting that one exists
     * and that its title ends with the update suffix, then returns its local URI string.
     */
    private static String queuedFile(Context context) {
        Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        assertTrue(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)).endsWith("app更新下载"));
        return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
    }

    @Test
    public void newerVersionOnStartOffersUpdateAndDeletesForeignPackage() throws Exception {
        StubServer.version = "1.0.1";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The version request is asynchronous, so the test polls until the dialog appears instead
        // of asserting at once.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());

        // idle() flushes the main looper so the toast posted by the click can be read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("正在下载更新...", ShadowToast.getTextOfLatestToast());
        // The file name carries the server's version: 1.0.1 gives app_xyyl_1.0.1.apk.
        assertTrue(queuedFile(activity).endsWith("/Download/xyyl/apk/app_xyyl_1.0.1.apk"));

        // The completed file fails the app's package check, so it is deleted, the check-failed
        // toast shows and no install activity is started.
        File apk = TestSupport.completeDownload(activity);
        assertFalse(apk.exists());
        assertEquals("更新包校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sameVersionOnStartOffersNothing() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // There is no event to wait for when nothing is offered, so a fixed half-second sleep
        // gives the answer time to arrive before idle() runs it.
        Thread.sleep(500);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionScreenEnablesUpdateForNewerVersionAndOpensTheDownload() throws Exception {
        StubServer.version = "1.0.1";
        VersionUpdateActivity activity = Robolectric.setupActivity(VersionUpdateActivity.class);
        // The button becomes enabled only once a newer version arrives, which makes it the signal
        // to wait on.
        await(() -> activity.getBtnVersionUpdate().isEnabled());
        assertEquals("1.0.1", activity.getTvVersionUpdateCode().getText().toString());

        activity.getBtnVersionUpdate().performClick();
        assertTrue(queuedFile(activity).endsWith("/Download/xyyl/apk/app_xyyl_1.0.1.apk"));
        File apk = TestSupport.completeDownload(activity);
        // This time the finished download is handed to the installer as a VIEW intent with the
        // package-archive MIME type and the file's path.
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertEquals(apk.getPath(), open.getData().getPath());
    }

    @Test
    public void versionScreenDisablesUpdateWhenCurrentOrServerUnreachable() throws Exception {
        VersionUpdateActivity activity = Robolectric.setupActivity(VersionUpdateActivity.class);
        // With the default version the answer equals the installed one, so the up-to-date toast is
        // the sign the answer came.
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1.0.0", activity.getTvVersionUpdateCode().getText().toString());
        assertFalse(activity.getBtnVersionUpdate().isEnabled());

        // Only activities created after this line use the new address, and the local server does
        // not answer there; the label still shows the installed version and the button stays
        // disabled.
        URLCONST.method_getAppVersionCode = "http://127.0.0.1:1/app/getVersion.jspx";
        VersionUpdateActivity offline = Robolectric.setupActivity(VersionUpdateActivity.class);
        await(() -> "1.0.0".equals(offline.getTvVersionUpdateCode().getText().toString()));
        assertFalse(offline.getBtnVersionUpdate().isEnabled());
    }
}
