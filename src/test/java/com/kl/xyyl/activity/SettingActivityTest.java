/*
 * Robolectric tests of SettingActivity. They check that a font-size change is returned to
 * MainActivity as a result, that mobile traffic and cache size are displayed, and that clearing
 * data empties the cache but keeps the cached settings. State passes between screens through the
 * CacheHelper "fontSize" and "rate" objects and ShadowTrafficStats.
 */
package com.kl.xyyl.activity;

import android.app.Activity;

import com.kl.xyyl.TestSupport;
import com.kl.xyyl.entity.FontSize;
import com.kl.xyyl.entity.Rate;
import com.kl.xyyl.util.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.File;
import java.nio.file.Files;

import static com.kl.xyyl.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, opened from the main screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointUrls();
    }

    @Test
    public void fontSizeChangeComesBackToTheMainScreen() {
        // 1536 bytes show as 1536/1024 = 1.5KB.
        ShadowTrafficStats.setMobileRxBytes(1536);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getLlSetting().performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The screen is opened for a result with request code 1001, and its intent is reused to
        // build it.
        assertEquals(1001, started.requestCode);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started.intent).setup().get();
        assertEquals("设置", setting.getTvTitleText().getText().toString());
        assertEquals("1.5KB", setting.getTvRateSize().getText().toString());
        assertEquals("中", setting.getTvFontSize().getText().toString());

        // Each click steps the size through a cycle, 中 → 大 → 小 → 中 (2 → 3 → 1 → 2). Size 3 gives
        // 16 px here, and 18 px and zoom 125 on the main screen.
        setting.getLlSettingFontSize().performClick();
        assertEquals("大", setting.getTvFontSize().getText().toString());
        assertEquals(16f, setting.getTvFontSizeText().getTextSize(), 0.01f);
        assertEquals(3, ((FontSize) CacheHelper.readObject("fontSize")).getSize());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        setting.getLlTitleBack().performClick();
        assertTrue(setting.isFinishing());

        // The result is delivered by hand, since the two activities are not linked by Robolectric.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(18f, main.getTvSetting().getTextSize(), 0.01f);
        assertEquals(125, main.getWvContent().getSettings().getTextZoom());

        setting.getLlSettingFontSize().performClick();
        assertEquals("小", setting.getTvFontSize().getText().toString());
        setting.getLlSettingFontSize().performClick();
        assertEquals("中", setting.getTvFontSize().getText().toString());
        // Returning to the size the screen opened with turns the result back to CANCELED, so OK
        // means a changed size.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setting).getResultCode());
    }

    @Test
    public void clearDataEmptiesTheCacheAndKeepsSettings() throws Exception {
        CacheHelper.saveObject(new FontSize(3), "fontSize");
        // A −1 traffic reading makes the screen show the saved Rate instead.
        ShadowTrafficStats.setMobileRxBytes(-1);
        Rate rate = new Rate();
        rate.setRate("2.0KB");
        CacheHelper.saveObject(rate, "rate");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        File cached = new File(setting.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[2048]);
        // The cache file is written after the first screen has shown its sizes, so a second screen
        // is needed to read 2048 bytes as 2.0KB.
        setting.finish();

        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("2.0KB", again.getTvDataSize().getText().toString());
        assertEquals("2.0KB", again.getTvRateSize().getText().toString());
        again.getLlClearData().performClick();
        // Clearing finishes asynchronously; the test waits for the 0.0B label before checking the
        // toast and the deleted file.
        await(() -> "0.0B".equals(again.getTvDataSize().getText().toString()));
        assertEquals("清理数据成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertEquals("大", again.getTvFontSize().getText().toString());
    }
}
