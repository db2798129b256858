/*
 * Robolectric tests of the main screen. They cover the font-size theme read from CacheHelper, the
 * timed welcome overlay and mobile-data warning, WebView navigation with its pageController
 * bridge, file downloads, and the drawer with the double-back exit. State is shared through the
 * MyApplication singleton, the cached "fontSize" object, and the latest toast and dialog the
 * shadows record.
 */
package com.kl.xyyl.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.kl.xyyl.MyApplication;
import com.kl.xyyl.R;
import com.kl.xyyl.TestSupport;
import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.entity.FontSize;
import com.kl.xyyl.util.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static com.kl.xyyl.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointUrls();
    }

    /**
     * The content view is a wrapper; its getView() is cast to WebView so shadowOf can expose
     * loaded URLs, clients, history and bridges.
     */
    static ShadowWebView web(MainActivity activity) {
        return shadowOf((WebView) activity.getWvContent().getView());
    }

    @Test
    public void startAppliesFontThemeShowsWelcomeThenWarnsOnMobileData() throws Exception {
        // A cached size of 2 maps to theme_middle. After FontSize(1) is saved, getFontSize rereads
        // the cache and switches the theme to theme_small.
        MyApplication app = MyApplication.getApplication();
        assertEquals(R.style.theme_middle, app.getThemeResId());
        assertEquals(2, ((FontSize) CacheHelper.readObject("fontSize")).getSize());
        CacheHelper.saveObject(new FontSize(1), "fontSize");
        MyApplication.getFontSize();
        assertEquals(R.style.theme_small, app.getThemeResId());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.getRlWelcom().getVisibility());
        // The overlay hides on a delay, so 3.3 s of real time must pass before idle() can run the
        // hide and the follow-up network check.
        Thread.sleep(3300);
        idle();
        assertEquals(View.GONE, activity.getRlWelcom().getVisibility());
        // In the shadow's default network state mobile data counts as in use, so the warning
        // appears; noWarningOnWifi covers the opposite case.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您当前正在使用数据流量！", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        // QbSdk.initX5Environment ran: its callbacks came while the looper idled.
        assertEquals("X5内核初始化完成", ShadowLog.getLogsForTag("xyyl").get(0).msg);
    }

    @Test
    public void noWarningOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking the mobile network disconnected takes away the condition for the warning;
        // rateCheck is then called directly instead of waiting out the welcome delay.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        Robolectric.setupActivity(MainActivity.class);
        MyApplication.rateCheck();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void browsesHomeLinksHistoryAndQueuesDownloads() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowWebView web = web(activity);
        // Setup alone loads the home address.
        assertEquals(URLCONST.method_getHome, web.getLastLoadedUrl());

        String link = TestSupport.base + "/wap_content.jspx?id=1";
        // A true result means the client loads the link itself in the same view, and site pages
        // keep the pageController bridge.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading((WebView) activity.getWvContent().getView(), link));
        assertEquals(link, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("pageController"));
        // An outside site loads in the same view, but without the page bridge; home brings it back.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading((WebView) activity.getWvContent().getView(), "http://example.org/"));
        assertEquals("http://example.org/", web.getLastLoadedUrl());
        assertNull(web.getJavascriptInterface("pageController"));
        // Two history entries give the back control somewhere to go; the invocation counts show
        // that back and forward reached the WebView.
        web.pushEntryToHistory(URLCONST.method_getHome);
        web.pushEntryToHistory(link);
        activity.getLlGoBack().performClick();
        assertEquals(1, web.getGoBackInvocations());
        activity.getLlGoForward().performClick();
        assertEquals(1, web.getGoForwardInvocations());
        // Home reloads the home address and re-adds the bridge removed for the outside site.
        activity.getLlGoHome().performClick();
        assertEquals(URLCONST.method_getHome, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("pageController"));

        // Progress 100 counts as finished and hides the loading bar.
        web.getWebChromeClient().onProgressChanged((WebView) activity.getWvContent().getView(), 100);
        assertEquals(View.GONE, activity.getPbLoading().getVisibility());

        // The listener queues the file under Download/xygx with the URL's last segment as its
        // name: report.pdf here.
        web.getDownloadListener().onDownloadStart(TestSupport.base + "/files/report.pdf", "", "", "application/pdf", 10);
        idle();
        assertEquals("文件已加入下载队列", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloads.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        assertTrue(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith("/Download/xygx/report.pdf"));
    }

    @Test
    public void backClosesDrawerThenAsksTwiceBeforeExit() throws Exception {
        // The personal button opens the drawer at END; settle lets the drawer animation finish
        // before its visibility is read.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.getLlPersonal().performClick();
        TestSupport.settle(activity.getDlMainView());
        assertTrue(activity.getDlMainView().isDrawerVisible(Gravity.END));
        activity.onBackPressed();
        TestSupport.settle(activity.getDlMainView());
        assertFalse(activity.getDlMainView().isDrawerVisible(Gravity.END));
        assertFalse(activity.isFinishing());

        // With the drawer closed, back now asks for confirmation, and only a second press shortly
        // after it finishes the activity.
        activity.onBackPressed();
        idle();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Thread.sleep(100);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
