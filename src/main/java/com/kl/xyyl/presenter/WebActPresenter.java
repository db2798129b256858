/*
 * Sets up a WebActivity's WebView for a SearchItem passed in the intent. start reads the item and
 * the APP_WEB flag, turns off caching and enables JavaScript. It keeps link navigation inside the
 * view, wires the back, share and text-size buttons, and loads the item's URL. setTextSize turns a
 * level into a WebSettings text-zoom percentage, and the button cycles the level through 3, 4 and
 * 2. When appWeb is true, the settings strip is hidden, the item title becomes the screen title
 * and the application-wide level is applied.
 */
package com.kl.xyyl.presenter;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kl.xyyl.MyApplication;
import com.kl.xyyl.activity.WebActivity;
import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.entity.SearchItem;

public class WebActPresenter implements BasePresenter {

    private WebActivity mWebActivity;
    /**
     * Read from the intent in start; it defaults to false when the extra is absent.
     */
    public boolean appWeb;
    private SearchItem searchItem;

    /**
     * 缩放等级
     **/
    public static int SMALLEST = 50;
    /**
     * Text-zoom percentages, where 100 means unscaled; setTextSize maps levels -1, 1, 2, 3 and 4
     * to these in order.
     */
    public static int SMALLER = 75;
    public static int NORMAL = 100;
    public static int LARGER = 125;
    public static int LARGEST = 150;
    /**
     * Level cycled by the text-size button. It starts at 2 even when start applied a different
     * application level, so the first tap always gives 3.
     */
    int fontSize = 2;
    /**
     * Assigned in start; setTextSize before start would find it null.
     */
    private WebSettings settings;

    public WebActPresenter(WebActivity webActivity) {
        mWebActivity = webActivity;
    }

    @Override
    public void start() {
        // The item must be present, since sharing, loading and the title all dereference it.
        searchItem = (SearchItem) mWebActivity.getIntent().getSerializableExtra(APPCONST.SEARCH_ITEM);
        appWeb = mWebActivity.getIntent().getBooleanExtra(APPCONST.APP_WEB, false);
        settings = mWebActivity.getWvContent().getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据.
        settings.setJavaScriptEnabled(true);                  //支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebActivity.getLlTitleBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebActivity.finish();
            }
        });

        mWebActivity.getWvContent().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each URL here and returning true keeps navigation inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        mWebActivity.getIvShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Shares plain text in the form title + "：" + url through a system chooser.
                shareIntent.putExtra(Intent.EXTRA_TEXT, searchItem.getTitle() + "："+ searchItem.getUrl());
                shareIntent.setType("text/plain");
                mWebActivity.startActivity(Intent.createChooser(shareIntent, "分享"));
            }
        });

        mWebActivity.getIvTextSize().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sequence 2→3→4→2; levels -1 and 1 are never reached from the button.
                if(fontSize >= 4){
                    fontSize = 2;
                }else {
                    fontSize++;
                }
                setTextSize(fontSize);
            }
        });
        mWebActivity.getWvContent().loadUrl(searchItem.getUrl());
        if (appWeb) {
            mWebActivity.getLlWebSettingView().setVisibility(View.GONE);
            mWebActivity.getTvTitleText().setText(searchItem.getTitle());
            setTextSize(MyApplication.getFontSize());
        }
    }

    /**
     * Unlisted levels such as 0 or 5 fall through the switch and leave the current zoom unchanged.
     */
    public void setTextSize(int size) {
        switch (size) {
            case -1:/**特小号**/
                settings.setTextZoom(SMALLEST);
                break;
            case 1:/**小号**/
                settings.setTextZoom(SMALLER);
                break;
            case 2:/**标准**/
                settings.setTextZoom(NORMAL);
                break;
            case 3:/**大号**/
                settings.setTextZoom(LARGER);
                break;
            case 4:/**超大号**/
                settings.setTextZoom(LARGEST);
                break;
        }
    }
}
