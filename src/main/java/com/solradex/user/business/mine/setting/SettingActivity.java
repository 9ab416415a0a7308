/*
 * Hosts the settings screen and carries out the app updates that the fragment asks for. onCreate
 * loads SettingFragment into the container and binds DownloadService, whose binder arrives
 * asynchronously and is released in onDestroy. A forced update shows a blocking dialog and
 * downloads through WKDUtil, with mDownloadCallback relaying progress to that dialog and
 * installing the APK on finish. An optional update hands a DownloadTask to the bound service. Any
 * dialog tagged "UPDATE" is dismissed before a new dialog or download begins.
 */
package com.solradex.user.business.mine.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.components.download.DownloaderHelper;
import com.solradex.net.downloader.WKDUtil;
import com.solradex.net.downloader.callback.SimpleDownloadCallback;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.user.business.download.DownloadBinder;
import com.solradex.user.business.download.DownloadService;
import com.solradex.user.business.download.DownloadTask;
import com.solradex.user.business.download.DownloadViewUpdater;
import com.solradex.user.business.update.WkUpdateHelper;
import com.solradex.widget.dialog.BaseDialogFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.LFDialogOps;

import java.io.File;

public class SettingActivity extends LFBaseActivity {

    /**
     * Set only by showForceUpdateDialog, so it stays null for optional updates and the callbacks
     * below then skip all progress display.
     */
    private DownloadViewUpdater mDownloadViewUpdater;

    private SimpleDownloadCallback mDownloadCallback = new SimpleDownloadCallback() {
        @Override
        public void onStart(int id, long current, long total, float speed) {
            if (mDownloadViewUpdater != null) {
                mDownloadViewUpdater.onStart(current, total, speed);
            }
        }

        @Override
        public void onProgress(int id, long current, long total, float speed) {
            if (mDownloadViewUpdater != null) {
                mDownloadViewUpdater.onProgress(current, total, speed);
            }
        }

        @Override
        public void onPause(int id) {
            if (mDownloadViewUpdater != null) {
                mDownloadViewUpdater.onPause();
            }
        }

        // Runs regardless of mDownloadViewUpdater: completion always shows a toast, launches the
        // installer for the downloaded file and then quits through quitApp.
        @Override
        public void onFinish(int id, File file) {
            ToastUtil.show(SettingActivity.this, "升级文件下载完成...");
            DownloaderHelper.installApk(SettingActivity.this, file);
            quitApp();
        }

        @Override
        public void onError(int id, String errorMsg) {
            if (mDownloadViewUpdater != null) {
                mDownloadViewUpdater.onError(errorMsg);
            }
        }
    };

    /**
     * Null until onServiceConnected runs after the asynchronous bind, which is why
     * processVersionUpdate checks it before use.
     */
    private DownloadBinder mDownloadBinder;
    private ServiceConnection mDownloadServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDownloadBinder = (DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        initFragment();

        // BIND_AUTO_CREATE starts the service if needed; the matching unbind is in onDestroy, so
        // each created activity holds exactly one binding.
        bindService(new Intent(this, DownloadService.class),
                mDownloadServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void initFragment(){
        SettingFragment fragment = new SettingFragment();
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, "SETTING", R.id.flayout_container);
    }

    /**
     * Removes any current "UPDATE" dialog first so a repeated request leaves only one version
     * dialog on screen.
     */
    public void showNewVersionDialog(DialogExchangeModel dialogExchangeModel) {
        if(getSupportFragmentManager().findFragmentByTag("UPDATE") != null){
            ((BaseDialogFragment)getSupportFragmentManager().findFragmentByTag("UPDATE")).dismissSelf();
        }
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), dialogExchangeModel);
    }

    public void processVersionUpdate(String version, String url, boolean isForceUpdate) {
        if(getSupportFragmentManager().findFragmentByTag("UPDATE") != null){
            ((BaseDialogFragment)getSupportFragmentManager().findFragmentByTag("UPDATE")).dismissSelf();
        }
        // The updater dialog is created before the download starts so that onStart and onProgress
        // find mDownloadViewUpdater already set. The file goes to the app's APK path and is named
        // from the version, e.g. "5.1" gives "wkzf_5.1.apk".
        if(isForceUpdate){
            showForceUpdateDialog();
            WKDUtil.init(getApplication())
                    .url(url)
                    .childTaskCount(1)
                    .path(DownloaderHelper.getApkFilePath(this))
                    .name("wkzf_" + version + ".apk")
                    .build()
                    .start(mDownloadCallback);
        }else {
            // If the service connection hasn't completed yet, the optional download is abandoned
            // with an error toast rather than queued.
            if (mDownloadBinder == null) {
                ToastUtil.show(this, "哎吆，有点异常，下载失败");
                return;
            }
            DownloadTask task = new DownloadTask()
                    .setUrl(url)
                    .setPath(DownloaderHelper.getApkFilePath(this))
                    .setName("wkzf_" + version + ".apk")
                    .setTitle("悟空找房正在下载中...")
                    .setDescription("下载版本:" + version);

            mDownloadBinder.startDownload(getApplication(), task);
            ToastUtil.show(this, "悟空找房正在下载中...");
        }
    }

    /**
     * true ends the activity through quitApp; false only closes the current "UPDATE" dialog and
     * keeps the screen open.
     */
    public void exitUpdateDialog(boolean isContinue) {
        if(isContinue) {
            quitApp();
        }
        else{
            if(getSupportFragmentManager().findFragmentByTag("UPDATE") != null){
                ((BaseDialogFragment)getSupportFragmentManager().findFragmentByTag("UPDATE")).dismissSelf();
            }
        }
    }

    private void showForceUpdateDialog() {
        WkUpdateHelper updateHelper = new WkUpdateHelper();
        mDownloadViewUpdater = updateHelper.showForceUpdateDialog(SettingActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindService(mDownloadServiceConnection);
    }

    /**
     * Returns RESULT_OK with the boolean extra "EXIT" set to true to whoever started this activity
     * for a result, then finishes.
     */
    private void quitApp(){
        Intent intent = new Intent();
        intent.putExtra("EXIT", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
