/*
 * Runs the settings screen. On start it fills the cache-size, mobile-traffic and font-size labels
 * and wires the back, clear-data and font-size rows. The font size is a level read from the cached
 * FontSize object. Each tap moves it one step through 1, 2, 3 and back to 1, saves it through
 * CacheHelper and applies it to six labels as 12, 14 or 16 sp. The activity result tells the
 * caller whether the level differs from the one loaded at start. Clearing data runs on a worker
 * thread, which posts message 1 to mHandler so the cache size is re-read on the handler's thread.
 */
package com.kl.xyyl.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.kl.xyyl.activity.SettingActivity;
import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.entity.FontSize;
import com.kl.xyyl.entity.Rate;
import com.kl.xyyl.util.CacheHelper;
import com.kl.xyyl.util.MyDataCleanManager;
import com.kl.xyyl.util.TextHelper;
import com.kl.xyyl.util.TrafficStatsUtil;

public class SettingPresenter implements BasePresenter{
    private SettingActivity mSettingActivity;
    /**
     * Current font-size level. getFontSize sets it during start and each setFontSize replaces it,
     * so the click listener depends on start having run first.
     */
    private FontSize fontSize;
    /**
     * Level captured at the end of start; each tap compares the new level against it to choose the
     * activity result.
     */
    private int oldSize;

    public SettingPresenter(SettingActivity settingActivity){
        mSettingActivity = settingActivity;
    }

    @Override
    public void start() {
        try {
            // Computing the cache size may throw; on failure a toast is shown and the label keeps
            // its previous text.
            mSettingActivity.getTvDataSize().setText(MyDataCleanManager.getTotalCacheSize(mSettingActivity));
        } catch (Exception e) {
            e.printStackTrace();
            TextHelper.showText("获取缓存信息失败");
        }
        mSettingActivity.getTvTitleText().setText("设置");
        mSettingActivity.getTvRateSize().setText(getRateStr());
        mSettingActivity.getLlTitleBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSettingActivity.finish();
            }
        });
        mSettingActivity.getLlClearData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread; the label refresh is handed to mHandler
                        // instead of being done here.
                        MyDataCleanManager.clearAllCache(mSettingActivity);
                        TextHelper.showText("清理数据成功");
                        mHandler.sendMessage(mHandler.obtainMessage(1));
                    }
                }).start();
            }
        });
        // Must run before the assignment at the end of start and before any tap, because it is
        // what initializes fontSize.
        mSettingActivity.getTvFontSize().setText(getFontSize());
        mSettingActivity.getLlSettingFontSize().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Level 3 or above wraps to 1, anything lower is incremented: 1→2, 2→3, 3→1.
                if(fontSize.getSize() >= 3){
                    setFontSize(1);
                }else {
                    setFontSize(fontSize.getSize()+1);
                }
                // The result reflects the net change since start: three taps from 2 go 3, 1, 2 and
                // end on RESULT_CANCELED.
                if(oldSize == fontSize.getSize()){
                    mSettingActivity.setResult(Activity.RESULT_CANCELED);
                }else {
                    mSettingActivity.setResult(Activity.RESULT_OK);
                }
            }
        });
        // Listeners cannot fire before start returns, so this holds the level exactly as loaded.
        oldSize = fontSize.getSize();
    }


    /**
     * Loads the saved FontSize. When nothing is cached, it creates level 2 and saves it so later
     * reads find a value. It returns the label text that FontSize provides.
     */
    private String getFontSize(){
        fontSize = (FontSize)CacheHelper.readObject(APPCONST.FONT_SIZE);
        if(fontSize == null){
            fontSize = new FontSize(2);
            CacheHelper.saveObject(fontSize, APPCONST.FONT_SIZE);
        }
        return fontSize.getFontSize();
    }

    /**
     * Replaces the level, updates the label text and the text sizes, and persists the level. The
     * click handler ignores the returned save result.
     */
    private boolean setFontSize(int size){
        fontSize = new FontSize(size);
        mSettingActivity.getTvFontSize().setText(fontSize.getFontSize());
        setTextSize(size);
        return CacheHelper.saveObject(fontSize, APPCONST.FONT_SIZE);
    }

    /**
     * Level 1 gives 12, level 2 gives 14 and every other value gives 16, in TextView's default sp
     * unit.
     */
    private void setTextSize(int size){
        int curSize;
        if (size == 1) {
            curSize = 12;
        } else if (size == 2) {
            curSize = 14;
        } else{
            curSize = 16;
        }
        mSettingActivity.getTvFontSize().setTextSize(curSize);
        mSettingActivity.getTvFontSizeText().setTextSize(curSize);
        mSettingActivity.getTvRateText().setTextSize(curSize);
        mSettingActivity.getTvRateSize().setTextSize(curSize);
        mSettingActivity.getTvClearData().setTextSize(curSize);
        mSettingActivity.getTvDataSize().setTextSize(curSize);
    }


    /**
     * A Handler built without a Looper binds to the thread that constructs the presenter, so the
     * worker thread's message is handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only code 1 is handled; any other message code is ignored.
                case 1:/**清理数据**/
                    try {
                        mSettingActivity.getTvDataSize().setText(MyDataCleanManager.getTotalCacheSize(mSettingActivity));
                    } catch (Exception e) {
                        e.printStackTrace();
                        TextHelper.showText("获取缓存信息失败");
                    }
                    break;
            }
        }
    };

    /**
     * Gets the live received-bytes text from TrafficStatsUtil. "0.0B" counts as no reading, so the
     * last cached string is shown instead. Any other value replaces the cache. With no cache and a
     * "0.0B" reading, the method returns "0.0B".
     */
    private String getRateStr(){
        String str = TrafficStatsUtil.getMobileRxBytes();
        Rate rate = (Rate) CacheHelper.readObject(APPCONST.RATE);
        if (rate == null) {
            rate = new Rate();
            rate.setRate("0.0B");
        }
        if (str.equals("0.0B")) {
            str = rate.getRate();
        } else {
            rate.setRate(str);
            CacheHelper.saveObject(rate, APPCONST.RATE);
        }
        return str;
    }
}
