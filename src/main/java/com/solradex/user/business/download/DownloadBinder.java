/*
 * Binder whose startDownload hands a valid DownloadTask's path, name and URL to the WKDUtil
 * downloader builder and starts it with a DownloadNotification built from the task's title and
 * description.
 */
package com.solradex.user.business.download;

import android.app.Application;
import android.os.Binder;

import com.solradex.net.downloader.WKDUtil;

/**
 * 提供下载服务
 */
public class DownloadBinder extends Binder {
    DownloadBinder() {}

    public void startDownload(Application application, DownloadTask downloadTask) {

        // A null application or an invalid task is dropped silently, before any builder is
        // created.
        if (application == null || !downloadTask.isValid()) {
            return;
        }

        WKDUtil.init(application)
                .path(downloadTask.getPath())
                .name(downloadTask.getName())
                .url(downloadTask.getUrl())
                .childTaskCount(1)
                .build()
                .start(new DownloadNotification(application, downloadTask.getTitle(), downloadTask.getDescription()));
    }
}
