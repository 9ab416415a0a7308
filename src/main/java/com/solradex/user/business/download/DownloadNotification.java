/*
 * Download callback that mirrors one download in a system notification: onStart creates a progress
 * notification under the id the downloader supplies, onProgress updates that same id, and onFinish
 * cancels it and then offers the file for installation.
 */
package com.solradex.user.business.download;

import android.app.Application;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.components.download.DownloaderHelper;
import com.solradex.net.downloader.callback.SimpleDownloadCallback;

import java.io.File;

public class DownloadNotification extends SimpleDownloadCallback {
    private String mNotificationTitle;
    private String mNotificationContent;
    private Application mApplication;

    public DownloadNotification(Application application, String title, String content){
        mApplication = application;
        mNotificationTitle = title;
        mNotificationContent = content;
    }

    @Override
    public void onStart(int notificationId, long total, long dlCount, float percent){
        NotificationUtil.createProgressNotification(mApplication, mNotificationTitle, mNotificationContent, notificationId);
    }

    @Override
    public void onProgress(int id, long total, long dlCount, float percent){
        NotificationUtil.updateNotification(id, percent);
    }

    @Override
    public void onFinish(int id, File file) {
        // The notification is cancelled before the null check, so it goes away even when no
        // application is held for the toast and install.
        NotificationUtil.cancelNotification(id);
        if (mApplication == null) {
            return;
        }
        ToastUtil.show(mApplication, "下载完成");
        DownloaderHelper.installApk(mApplication, file);
    }
}
