/*
 * Application subclass that keeps process-wide state in static fields and offers static helpers to
 * the rest of the app. onCreate stores the instance, applies the saved font-size theme and starts
 * X5 web-core setup with a callback that only logs. Every static helper reaches the system through
 * the stored application, so each one needs onCreate to have run first. The update flow goes from
 * a prompt dialog to a notification download. The downloaded package's name and signatures are
 * then checked against the installed app, and the file is opened if they match or deleted if not.
 * The version helpers read the installed package info and fall back to fixed defaults on failure.
 */
package com.kl.xyyl;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.creator.DialogCreator;
import com.kl.xyyl.entity.FontSize;
import com.kl.xyyl.util.CacheHelper;
import com.kl.xyyl.util.DownloadMangerUtils;
import com.kl.xyyl.util.OpenFileHelper;
import com.kl.xyyl.util.TextHelper;
import com.kl.xyyl.util.UriFileUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MyApplication extends Application {
    /**
     * Set once in onCreate and null before that, so any static helper called earlier dereferences
     * null.
     */
    private static MyApplication application;
    /**
     * Built when the class loads, so it posts to the looper of the thread that loads
     * MyApplication, normally the main thread during app start.
     */
    private static Handler handler = new Handler();
    /**
     * Last warning dialog from rateCheck, kept so a second call does not stack another dialog
     * while one is still showing.
     */
    private static Dialog dialog;
    /**
     * Cached font setting, refreshed on every getFontSize call.
     */
    private static FontSize fontSize;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before getFontSize, which calls setFontSize and dereferences application.
        application = this;
        getFontSize();
        // Results arrive later through cb, which only logs them, so nothing here waits for the web
        // core.
        QbSdk.initX5Environment(getApplicationContext(),  cb);
    }

    /**
     * Field initialisers run during construction, before onCreate, so cb is already non-null when
     * onCreate passes it to QbSdk.
     */
    private QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean isX5Core) {
            Log.i("xyyl", "View是否初始化完成:"+isX5Core);
        }

        @Override
        public void onCoreInitFinished() {
            Log.i("xyyl", "X5内核初始化完成");
        }
    };
    /**
     * Queues r on the handler's looper instead of running it now, even when called from that same
     * thread.
     */
    public static void runOnUiThread(Runnable r){
        handler.post(r);
    }
    public static MyApplication getApplication(){
        return application;
    }
    /**
     * 使用移动数据时弹出警告
     */
    public static void rateCheck(){
        final ConnectivityManager connectivityManager = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Warns only when the mobile network is connected and no earlier warning is on screen; for
        // example, two calls while the dialog is open still yield one dialog. The dialog attaches
        // to whichever activity ActivityManage reports as running.
        if(mobNetInfo != null && mobNetInfo.isConnected() && (dialog == null || !dialog.isShowing())) {
            dialog = DialogCreator.createCommonDialog(ActivityManage.getActivityByCurrentlyRun(), "警告", "您当前正在使用数据流量！", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 获取字体大小
     */
    public static int getFontSize(){
        // A null read is treated as no saved setting, and the default 2 is then stored so later
        // reads find it.
        fontSize = (FontSize) CacheHelper.readObject(APPCONST.FONT_SIZE);
        if (fontSize == null){
            fontSize = new FontSize(2);
            CacheHelper.saveObject(fontSize, APPCONST.FONT_SIZE);
        }
        /**
         * 设置字体大小
         */
        setFontSize(fontSize.getSize());
        // Returns the same size just passed to setFontSize, so each call also re-applies the
        // theme.
        return fontSize.getSize();
    }
    /**
     * 设置字体大小
     */
    public static void setFontSize(int size){
        // Maps 1, 2 and 3 to the small, middle and larger themes; any other value leaves the
        // current theme unchanged. Only the application context's theme is set here.
        if(size == 1 ){
            application.setTheme(R.style.theme_small);
        }else if(size == 2){
            application.setTheme(R.style.theme_middle);
        }else if(size == 3){
            application.setTheme(R.style.theme_larger);
        }
    }

    /**
     *  弹出提醒更新dialog
     */
    public static void updateApp(final Activity activity,final String versionCode){
        // Title only, no message. versionCode affects only the file name: "12" gives
        // app_xyyl_12.apk in APPCONST.UPDATE_APK_FILE_DIR, while the download URL is fixed.
        DialogCreator.createCommonDialog(activity, "发现新版本", null, "立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                TextHelper.showText("正在下载更新...");
                DownloadMangerUtils.downloadFileOnNotificationByFinishListener(activity, APPCONST.UPDATE_APK_FILE_DIR, "app_xyyl_" + versionCode + ".apk", URLCONST.method_downloadNewApp, "信用玉林app更新下载", new DownloadMangerUtils.DownloadCompleteListener() {
                    @Override
                    public void onFinish(Uri uri) {
                        // Turns the content URI reported by the download into a file path so
                        // PackageManager can parse the archive.
                        File apk = new File(UriFileUtil.getPath(application,uri));
                        // Opens the package only when its name and signers match the installed
                        // app; otherwise the file is removed so a mismatched package does not stay
                        // on disk.
                        if (hasSameSigner(apk)) {
                            OpenFileHelper.openFile(application,apk);
                        } else {
                            apk.delete();
                            TextHelper.showText("更新包校验失败");
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }
        });
    }
    /**
     * 校验安装包与当前应用的包名和签名是否一致
     */
    private static boolean hasSameSigner(File apk) {
        try {
            PackageManager packageManager = application.getPackageManager();
            // GET_SIGNATURES loads signer certificates for both the archive and the installed
            // package so the two can be compared.
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES);
            // An unparsable archive (null info), or missing or empty signer data on either side,
            // counts as a mismatch.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Package names must match exactly.
            if (!application.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            // Sets ignore order and repetition, so signers {A,B} equal {B,A}, but {A} does not
            // equal {A,B}.
            Set<Signature> archiveSignatures = new HashSet<Signature>(Arrays.asList(archiveInfo.signatures));
            Set<Signature> installedSignatures = new HashSet<Signature>(Arrays.asList(installedInfo.signatures));
            return archiveSignatures.equals(installedSignatures);
        } catch (Exception e) {
            // Any failure, such as the installed package not being found, is treated as a
            // mismatch.
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 获取当前版本号
     */
    public static int getVersionCode() {
        int versionCode;
        try {
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(application.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            // 0 marks that the version code could not be read.
            versionCode = 0;
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * 获取当前版本名(ex:1.0.0)
     */
    public static String getStrVersionName() {
        String versionName;
        try {
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(application.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            // Falls back to a fixed name when the package info cannot be read.
            versionName = "1.0.0";
            e.printStackTrace();
        }
        return versionName;
    }
}
