/*
 * Robolectric tests of WebActivity. It is opened from MainActivity's drawer for fixed pages and
 * from an intent carrying a SearchItem for articles. The tests check the title, the text zoom
 * taken from the cached font size, the loaded address, the share chooser and the text-size button.
 * Fixed pages hide the settings bar, which articles show.
 */
package com.kl.xyyl.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;

import com.kl.xyyl.TestSupport;
import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.entity.FontSize;
import com.kl.xyyl.entity.SearchItem;
import com.kl.xyyl.util.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact us / about us from the drawer, and an article page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointUrls();
    }

    @Test
    public void drawerPagesShowTitleAndSavedZoom() {
        // Size 1 gives text zoom 75, set before launch so the new activity reads it.
        CacheHelper.saveObject(new FontSize(1), "fontSize");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getLlContactUs().performClick();
        // The intent MainActivity started is replayed to build the WebActivity.
        WebActivity contact = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("联系我们", contact.getTvTitleText().getText().toString());
        assertEquals(View.GONE, contact.getLlWebSettingView().getVisibility());
        assertEquals(75, contact.getWvContent().getSettings().getTextZoom());
        assertEquals(URLCONST.method_contactUs, shadowOf(contact.getWvContent()).getLastLoadedUrl());
        contact.getLlTitleBack().performClick();
        assertTrue(contact.isFinishing());

        main.getLlAboutUs().performClick();
        WebActivity about = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", about.getTvTitleText().getText().toString());
        assertEquals(URLCONST.method_aboutUs, shadowOf(about.getWvContent()).getLastLoadedUrl());
    }

    @Test
    public void articleLoadsSharesAndStepsTextSize() {
        SearchItem item = new SearchItem();
        item.setTitle("信用信息公示第1期");
        item.setUrl(TestSupport.base + "/wap_content.jspx?id=1");
        Intent intent = new Intent().putExtra("search_item", item);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.getWvContent());
        assertEquals(item.getUrl(), web.getLastLoadedUrl());
        // Article pages load with LOAD_NO_CACHE.
        assertEquals(WebSettings.LOAD_NO_CACHE, activity.getWvContent().getSettings().getCacheMode());
        assertEquals(View.VISIBLE, activity.getLlWebSettingView().getVisibility());

        String link = TestSupport.base + "/wap_content.jspx?id=2";
        // Links inside an article load in the same view.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.getWvContent(), link));
        assertEquals(link, web.getLastLoadedUrl());

        activity.getIvShare().performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text is the title, a full-width colon, then the address.
        assertEquals("信用信息公示第1期：" + item.getUrl(), share.getStringExtra(Intent.EXTRA_TEXT));

        // Each tap steps the zoom through a three-value cycle 100 → 125 → 150 and wraps, shown
        // here from its first step.
        int[] zooms = {125, 150, 100, 125};
        for (int zoom : zooms) {
            activity.getIvTextSize().performClick();
            assertEquals(zoom, activity.getWvContent().getSettings().getTextZoom());
        }
    }
}
