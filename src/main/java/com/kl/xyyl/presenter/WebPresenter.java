/*
 * Turns the WebFragment's MyWebView into an in-app browser. start enables JavaScript and DOM
 * storage and exposes this object to pages as "pageController". It installs handlers for
 * navigation, SSL errors, progress and downloads, wires the back, forward, home and personal
 * buttons, and then loads the menu item's URL. The two bridge methods let page script switch
 * MyWebView.setDisallowIntercept on or off. When a page finishes loading, isHome and
 * disallowHomePicScroll decide whether it counts as the home page. The home page clears history
 * and sets the home-picture scroll flag. Text zoom follows the application font level and is
 * reapplied in onResume.
 */
package com.kl.xyyl.presenter;

import android.net.http.SslError;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.kl.xyyl.MyApplication;
import com.kl.xyyl.activity.MainActivity;
import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.custom.MyWebView;
import com.kl.xyyl.fragment.WebFragment;
import com.kl.xyyl.util.DownloadMangerUtils;
import com.kl.xyyl.util.StringHelper;
import com.kl.xyyl.util.TextHelper;

public class WebPresenter implements BasePresenter {
    private WebFragment mWebFragment;
    private MyWebView mWebView;
    private ProgressBar pbLoading;
    private WebSettings settings;
    /**
     * Set to true by loadUrl, only when disallowHomePicScroll is on, and cleared by every link
     * navigation; read when progress reaches 100.
     */
    private boolean isHome;
    /**
     * Copied once from the view in start. When it is false, the home-page handling after each load
     * is skipped entirely.
     */
    private boolean disallowHomePicScroll ;

    /** 缩放等级 **/
    public static int SMALL = 75;
    /**
     * Zoom percentages for levels 1, 2 and 3 in setTextSize; LARGEST is not used by this class.
     */
    public static int NORMAL = 100;
    public static int LARGER = 125;
    public static int LARGEST = 150;

    public WebPresenter(WebFragment webFragment) {
        mWebFragment = webFragment;
    }

    @Override
    public void start() {
        mWebView = mWebFragment.getWvContent();
        pbLoading = mWebFragment.getPbLoading();
        settings = mWebView.getSettings();
        // Captured before any later setDisallowHomePicScroll call, so those calls do not change
        // which branch the progress handler takes.
        disallowHomePicScroll = mWebView.isDisallowHomePicScroll();
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        settings.setJavaScriptEnabled(true);                    //支持js
        settings.setDomStorageEnabled(true);                  //开启 DOM storage API 功能
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkLoads(false);
        // The bridge is added here and again in loadUrl, and each link navigation re-adds or
        // removes it.
        mWebView.addJavascriptInterface(this, "pageController");
        mWebView.setWebViewClient(new WebViewClient() {
            // Each link loads in this view. The bridge follows URLCONST.isSitePage for the target
            // URL, and isHome is cleared so the finished page is not taken for the home page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the site's own pages keep the pageController bridge.
                if (URLCONST.isSitePage(url)) {
                    mWebView.addJavascriptInterface(WebPresenter.this, "pageController");
                } else {
                    mWebView.removeJavascriptInterface("pageController");
                }
                mWebView.loadUrl(url);
                isHome = false;
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding, so such pages do not
                // display.
                handler.cancel();
            }
        });

        // Mixed-content mode only exists from API 21 on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            /**进行混合式内容处理**/
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);				//启用内置缩放
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, with the flag on, loadUrl sets isHome, so at 100 the else branch
                // clears history and sets the flag. After a link tap with back history, the flag
                // is set to false. A page with no back history also takes the else branch.
                if (newProgress == 100) {
                    pbLoading.setVisibility(View.GONE);
                    if(disallowHomePicScroll){
                        if(mWebView.canGoBack() && !isHome){
                            mWebView.setDisallowHomePicScroll(false);
                        }else {/**当前为首页**/
                            mWebView.clearHistory();
                            mWebView.setDisallowHomePicScroll(true);
                        }
                    }
                } else {
                    // Any progress below 100 shows the bar, and only changes visibility when the
                    // bar is not already shown.
                    if (!pbLoading.isShown()) {
                        pbLoading.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                TextHelper.showText("文件已加入下载队列");
                // Every download is handed to DownloadMangerUtils with "xygx" and the URL; the
                // user agent, disposition, MIME type and length are not passed on.
                DownloadMangerUtils.downloadFile(mWebFragment.getContext(),
                        "xygx", url, null);
            }
        });

        mWebFragment.getLlGoBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation exceptions are only logged, so a tap never crashes the screen.
                try {
                    mWebView.goBack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mWebFragment.getLlGoForward().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mWebView.goForward();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mWebFragment.getLlGoHome().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home reloads the menu item's URL, which also re-adds the bridge and may set
                // isHome again.
                loadUrl();
            }
        });
        // Assumes the hosting activity is MainActivity and opens its drawer from the end edge.
        mWebFragment.getLlPersonal().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) mWebFragment.getActivity()).getDlMainView().openDrawer(Gravity.END);
            }
        });
        loadUrl();
    }

    private void loadUrl() {
        // Does nothing when the menu URL is empty.
        if(!StringHelper.isEmpty(mWebFragment.getMenuItem().getUrl())){
            mWebView.addJavascriptInterface(this, "pageController");
            mWebView.loadUrl(mWebFragment.getMenuItem().getUrl());
            if(disallowHomePicScroll){
                isHome = true;
            }
        }
    }

    /**
     * Reads the application font level; levels other than 1, 2 and 3 leave the zoom unchanged.
     */
    public void setTextSize() {
        int fontSize = MyApplication.getFontSize();
        switch (fontSize) {
            case 1:/**小号**/
                settings.setTextZoom(SMALL);
                break;
            case 2:/**标准**/
                settings.setTextZoom(NORMAL);
                break;
            case 3:/**大号**/
                settings.setTextZoom(LARGER);
                break;
        }
    }

    /**
     * Reapplies the zoom so a font-level change made while the fragment was paused takes effect
     * when it resumes.
     */
    public void onResume() {
        setTextSize();
    }

    /**
     *<p>禁止父界面滚动</p>
     */
    @JavascriptInterface
    public void disallowPageScroll(){
        // Reached from page script as pageController.disallowPageScroll(), which passes true to
        // MyWebView.setDisallowIntercept.
        mWebFragment.getWvContent().setDisallowIntercept(true);
    }

    /**
     *<p>允许父界面滚动</p>
     */
    @JavascriptInterface
    public void allowPageScroll(){
        // Reached from page script as pageController.allowPageScroll(), which passes false and
        // undoes disallowPageScroll.
        mWebFragment.getWvContent().setDisallowIntercept(false);
    }
}
