/*
 * Drives the main screen. It checks for a newer app version, hides the welcome view after three
 * seconds, and wires the drawer's settings, contact, about and version entries. It then sets up
 * the web view and its toolbar buttons and loads the home page. start must run after the
 * activity's views exist, and background work reaches the UI only through mHandler. The saved font
 * level is applied on resume and again when the settings screen returns OK.
 */
package com.kl.xyyl.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.kl.xyyl.MyApplication;
import com.kl.xyyl.activity.MainActivity;
import com.kl.xyyl.activity.SettingActivity;
import com.kl.xyyl.activity.VersionUpdateActivity;
import com.kl.xyyl.activity.WebActivity;
import com.kl.xyyl.callback.ResultCallback;
import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.custom.X5WebView;
import com.kl.xyyl.entity.SearchItem;
import com.kl.xyyl.entity.VersionMsg;
import com.kl.xyyl.util.DownloadMangerUtils;
import com.kl.xyyl.util.TextHelper;
import com.kl.xyyl.webapi.CommonApi;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MainPresenter implements BasePresenter {
    /**
     * Text zoom percentages for the web view. setTextSize uses SMALL, NORMAL and LARGER for levels
     * 1, 2 and 3.
     */
    public static int SMALL = 75;
    public static int NORMAL = 100;
    public static int LARGER = 125;
    public static int LARGEST = 150;

    private MainActivity mMainActivity;
    private X5WebView mWebView;
    private ProgressBar pbLoading;
    private boolean disallowHomePicScroll = true;

    public MainPresenter(MainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    @Override
    public void start() {
        checkUpdate();
        hiddenWelcomView();
        initStartView();
        // checkUpdate and the welcome timer start asynchronous work first. initWebView runs last
        // and ends by loading the home page.
        initWebView();
    }

    private void initWebView() {
        // The views are fetched once into fields that the listeners and setTextSize use. onResume
        // therefore depends on start having run.
        mWebView = mMainActivity.getWvContent();
        pbLoading = mMainActivity.getPbLoading();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBlockNetworkLoads(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        // Exposes this presenter to page scripts under the name pageController.
        mWebView.addJavascriptInterface(this, "pageController");

        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same web view, and any navigation clears isHome. Only
                // the site's own pages keep the pageController bridge.
                if (URLCONST.isSitePage(url)) {
                    mWebView.addJavascriptInterface(MainPresenter.this, "pageController");
                } else {
                    mWebView.removeJavascriptInterface("pageController");
                }
                mWebView.loadUrl(url);
                isHome = false;
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load rather than proceeding.
                sslErrorHandler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 percent and reappears on the next progress report below
                // that.
                if (newProgress == 100) {
                    pbLoading.setVisibility(View.GONE);
                } else {
                    if (!pbLoading.isShown()) {
                        pbLoading.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                TextHelper.showText("文件已加入下载队列");
                // Only the URL is passed on to the download helper, under a fixed folder name. The
                // reported content type and length are not used.
                DownloadMangerUtils.downloadFile(mMainActivity, "xygx", url, null);
            }
        });

        mMainActivity.getLlGoBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure is only logged, so the click then does nothing.
                try {
                    mWebView.goBack();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mMainActivity.getLlGoForward().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mWebView.goForward();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mMainActivity.getLlGoHome().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home reloads the fixed home URL rather than stepping back through history.
                loadUrl();
            }
        });

        mMainActivity.getLlPersonal().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Personal opens the drawer from its end edge.
                mMainActivity.getDlMainView().openDrawer(Gravity.END);

            }
        });

        loadUrl();
    }

    private void loadUrl() {
        // The bridge is added again before each home load, because shouldOverrideUrlLoading may
        // have removed it for an outside page.
        mWebView.addJavascriptInterface(this, "pageController");
        mWebView.loadUrl(URLCONST.method_getHome);
    }


    public void onResume() {
        // Reapplies the saved font level, so a change made elsewhere shows on return.
        setTextSize();
    }

    private void hiddenWelcomView() {
        // The sleep happens on a separate thread so the welcome view stays up for about three
        // seconds. Hiding the view is posted to mHandler, which runs it on the thread that created
        // the presenter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    mHandler.sendMessage(mHandler.obtainMessage(3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void disallowPageScroll() {
    }

    public void allowPageScroll() {
    }

    private void initStartView() {
        mMainActivity.getLlSetting().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mMainActivity, SettingActivity.class);
                // Started for a result so that onActivityResult can reapply the font size.
                mMainActivity.startActivityForResult(intent, APPCONST.REQUEST_SETTING_FONTSIZE);
            }
        });

        mMainActivity.getLlContactUs().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact and about entries both open WebActivity with a title, a URL and the
                // APP_WEB flag set to true.
                SearchItem searchItem = new SearchItem();
                searchItem.setTitle("联系我们");
                searchItem.setUrl(URLCONST.method_contactUs);

                Intent intent = new Intent(mMainActivity, WebActivity.class);
                intent.putExtra(APPCONST.SEARCH_ITEM, searchItem);
                intent.putExtra(APPCONST.APP_WEB, true);
                mMainActivity.startActivity(intent);
            }
        });

        mMainActivity.getLlAboutUs().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchItem searchItem = new SearchItem();
                searchItem.setTitle("关于我们");
                searchItem.setUrl(URLCONST.method_aboutUs);

                Intent intent = new Intent(mMainActivity, WebActivity.class);
                intent.putExtra(APPCONST.SEARCH_ITEM, searchItem);
                intent.putExtra(APPCONST.APP_WEB, true);
                mMainActivity.startActivity(intent);
            }
        });

        mMainActivity.getLlVersion().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mMainActivity, VersionUpdateActivity.class);
                mMainActivity.startActivity(intent);
            }
        });
    }


    private void setTextSize() {
        int size = MyApplication.getFontSize();
        // Level 1, 2 or 3 sets the drawer labels to 14, 16 or 18 and the web text zoom to 75, 100
        // or 125 percent. Any other level leaves both unchanged.
        switch (size) {
            case 1:
                mMainActivity.getTvAboutUs().setTextSize(14);
                mMainActivity.getTvContactUs().setTextSize(14);
                mMainActivity.getTvSetting().setTextSize(14);
                mMainActivity.getTvVersion().setTextSize(14);
                mWebView.getSettings().setTextZoom(SMALL);
                break;
            case 2:
                mMainActivity.getTvAboutUs().setTextSize(16);
                mMainActivity.getTvContactUs().setTextSize(16);
                mMainActivity.getTvSetting().setTextSize(16);
                mMainActivity.getTvVersion().setTextSize(16);
                mWebView.getSettings().setTextZoom(NORMAL);
                break;
            case 3:
                mMainActivity.getTvAboutUs().setTextSize(18);
                mMainActivity.getTvContactUs().setTextSize(18);
                mMainActivity.getTvSetting().setTextSize(18);
                mMainActivity.getTvVersion().setTextSize(18);
                mWebView.getSettings().setTextZoom(LARGER);
                break;
        }
    }

    private boolean isHome;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Message 3 hides the welcome view and then triggers the rating check. Message 4
            // starts an update for the version id carried in msg.obj.
            switch (msg.what) {
                case 3:
                    mMainActivity.getRlWelcom().setVisibility(View.GONE);
                    MyApplication.rateCheck();
                    break;
                case 4:
                    MyApplication.updateApp(mMainActivity, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    private void checkUpdate() {
        CommonApi.checkVersion(new ResultCallback() {
            @Override
            public void onFinish(Object o, int code) {
                // The result is parsed as a JSON string into VersionMsg.
                Gson gson = new Gson();
                VersionMsg versionMsg = gson.fromJson((String) o, VersionMsg.class);
                String currentVersion = MyApplication.getStrVersionName();
                // Any difference between the installed version name and the server's id counts as
                // an update, whether older or newer. Errors are ignored, so a failed check shows
                // nothing.
                if (!currentVersion.equals(versionMsg.getId())) {
                    mHandler.sendMessage(mHandler.obtainMessage(4, versionMsg.getId()));
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case APPCONST.REQUEST_SETTING_FONTSIZE:
                // Only RESULT_OK for the font-size request reapplies the size. Other request codes
                // fall through and are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    setTextSize();
                }
                break;
            default:

        }
    }

}
