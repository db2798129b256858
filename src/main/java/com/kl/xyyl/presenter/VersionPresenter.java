/*
 * Runs the version-update screen. On start, CommonApi.checkVersion fetches the latest version, and
 * the reply is parsed from JSON into VersionMsg with Gson. If its id differs from the installed
 * version name, message 1 carries that id. Otherwise, or on error, message 0 carries the current
 * name. mHandler stores the string in versionCode, shows it, and enables the update button in
 * white for 1 or disables it in grey for 0. Clicking the button downloads an APK named after
 * versionCode and opens the file once the download reports its Uri.
 */
package com.kl.xyyl.presenter;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.kl.xyyl.MyApplication;
import com.kl.xyyl.activity.VersionUpdateActivity;
import com.kl.xyyl.callback.ResultCallback;
import com.kl.xyyl.common.APPCONST;
import com.kl.xyyl.common.URLCONST;
import com.kl.xyyl.entity.VersionMsg;
import com.kl.xyyl.util.DownloadMangerUtils;
import com.kl.xyyl.util.OpenFileHelper;
import com.kl.xyyl.util.TextHelper;
import com.kl.xyyl.util.UriFileUtil;
import com.kl.xyyl.webapi.CommonApi;

import java.io.File;

public class VersionPresenter implements BasePresenter {
    private VersionUpdateActivity versionUpdateActivity;
    /**
     * Last string posted to mHandler: either the newer id or the current version. It names the
     * downloaded APK and stays null until a check result is handled.
     */
    private String versionCode;


    public VersionPresenter(VersionUpdateActivity versionUpdateActivity) {
        this.versionUpdateActivity = versionUpdateActivity;
    }

    @Override
    public void start() {
        // The check is plain string inequality, so any difference from the server id counts as an
        // update, whatever its order.
        String currentVersion = MyApplication.getStrVersionName();
        CommonApi.checkVersion(new ResultCallback() {
            @Override
            public void onFinish(Object response, int status) {
                Gson gson = new Gson();
                // The response is cast to String and is expected to be JSON text matching
                // VersionMsg.
                VersionMsg versionMsg = gson.fromJson((String) response, VersionMsg.class);
                if (!currentVersion.equals(versionMsg.getId())) {
                    // Posting through mHandler moves the label and button changes onto the
                    // handler's thread.
                    mHandler.sendMessage(mHandler.obtainMessage(1, versionMsg.getId()));
                } else {
                    TextHelper.showLongText("当前已是最新版本");
                    mHandler.sendMessage(mHandler.obtainMessage(0, currentVersion));
                }
            }

            @Override
            public void onError(Exception e) {
                // An error is shown like the up-to-date case, with the current version and a
                // disabled button, but without the toast.
                mHandler.sendMessage(mHandler.obtainMessage(0, currentVersion));
            }
        });

        versionUpdateActivity.getBtnVersionUpdate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a toast, then starts a notification download into UPDATE_APK_FILE_DIR; for
                // example, versionCode "2.1" produces the file name "app_xyyl_2.1.apk".
                TextHelper.showLongText("升级");
                //开始下载
                DownloadMangerUtils.downloadFileOnNotificationByFinishListener(versionUpdateActivity, APPCONST.UPDATE_APK_FILE_DIR,
                        "app_xyyl_" + versionCode + ".apk", URLCONST.method_downloadNewApp,
                        "信用玉林app更新下载", new DownloadMangerUtils.DownloadCompleteListener() {
                            // Turns the finished download's Uri into a file path with UriFileUtil
                            // and hands that file to OpenFileHelper.
                            @Override
                            public void onFinish(Uri uri) {
                                //下载完成 打开文件
                                OpenFileHelper.openFile(versionUpdateActivity,
                                        new File(UriFileUtil.getPath(versionUpdateActivity, uri)));
                            }

                            @Override
                            public void onError(String value) {

                            }
                        });
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Set before the switch, so every message overwrites versionCode, even one with an
            // unhandled code.
            versionCode = (String) msg.obj;
            switch (msg.what) {
                case 0:
                    versionUpdateActivity.getTvVersionUpdateCode().setText(versionCode);
                    versionUpdateActivity.getBtnVersionUpdate().setTextColor(Color.GRAY);
                    versionUpdateActivity.getBtnVersionUpdate().setEnabled(false);
                    break;
                case 1:
                    versionUpdateActivity.getTvVersionUpdateCode().setText(versionCode);
                    versionUpdateActivity.getBtnVersionUpdate().setTextColor(Color.WHITE);
                    versionUpdateActivity.getBtnVersionUpdate().setEnabled(true);
                    break;
            }
        }
    };
}
