/*
 * Drives an upgrade dialog view: the constructor resets its title text and progress bar to zero,
 * and the onStart, onProgress, onPause and onError callbacks then rewrite that title and bar.
 * Every method first checks that the view still holds both widgets by id and does nothing
 * otherwise, so a null or differently built view is ignored.
 */
package com.solradex.user.business.download;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solradex.net.downloader.util.Utils;
import com.solradex.user.R;

/**
 * Apk下载，更新UI View的帮助类
 */
public class DownloadViewUpdater {

    private View mDownloadView;

    public DownloadViewUpdater(View downloadView) {
        mDownloadView = downloadView;
        onInit();
    }

    private void onInit() {
        if (!isDownViewValid()) {
            return;
        }
        ((TextView) mDownloadView.findViewById(R.id.app_force_update_dialog_title)).setText("悟空升级中...0%");
        ((ProgressBar) mDownloadView.findViewById(R.id.app_force_update_dialog_progress)).setProgress(0);
    }

    public void onStart(long receivedBytes, long totalBytes, float progress) {
        if (!isDownViewValid()) {
            return;
        }
        // The title is the upgrade_title string resource filled with the received and total byte
        // counts, each formatted by Utils.formatSize.
        String msg = mDownloadView.getContext().getResources().getString(R.string.upgrade_title,
                Utils.formatSize(receivedBytes), Utils.formatSize(totalBytes));
        ((TextView) mDownloadView.findViewById(R.id.app_force_update_dialog_title)).setText(msg);
        // Percent is truncated and capped at 100, e.g. 57.9 gives 57 and 130.0 gives 100.
        int pgs = progress > 100 ? 100 : (int) progress;
        ((ProgressBar) mDownloadView.findViewById(R.id.app_force_update_dialog_progress)).setProgress(pgs);
    }

    /**
     * Performs the same title and bar update as onStart.
     */
    public void onProgress(long receivedBytes, long totalBytes, float progress) {
        if (!isDownViewValid()) {
            return;
        }
        String msg = mDownloadView.getContext().getResources().getString(R.string.upgrade_title,
                Utils.formatSize(receivedBytes), Utils.formatSize(totalBytes));
        ((TextView) mDownloadView.findViewById(R.id.app_force_update_dialog_title)).setText(msg);
        int pgs = progress > 100 ? 100 : (int) progress;
        ((ProgressBar) mDownloadView.findViewById(R.id.app_force_update_dialog_progress)).setProgress(pgs);
    }

    public void onPause() {
        if (!isDownViewValid()) {
            return;
        }
        ((TextView) mDownloadView.findViewById(R.id.app_force_update_dialog_title)).setText("悟空升级已经停止...");
    }

    /**
     * A null or empty error text falls back to a fixed message instead of blanking the title.
     */
    public void onError(String error) {
        if (!isDownViewValid()) {
            return;
        }

        ((TextView) mDownloadView.findViewById(R.id.app_force_update_dialog_title)).setText(
                TextUtils.isEmpty(error) ? "哎呀，升级出错了" : error
        );
    }

    /**
     * True only when the view is non-null and its title and progress ids resolve to a TextView and
     * a ProgressBar, so the casts in the other methods cannot fail.
     */
    private boolean isDownViewValid() {
        if (mDownloadView == null) {
            return false;
        }

        View title = mDownloadView.findViewById(R.id.app_force_update_dialog_title);
        View pgs = mDownloadView.findViewById(R.id.app_force_update_dialog_progress);
        if (title!= null && title instanceof TextView && pgs!=null && pgs instanceof ProgressBar) {
            return true;
        } else {
            return false;
        }
    }
}
