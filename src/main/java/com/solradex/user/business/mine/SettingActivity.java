/*
 * Hosts SettingFragment and runs its app update flow: the version dialog, the APK download and,
 * for a forced update, a progress dialog. Once the download starts, a content observer is
 * registered on the system downloads URI. Progress arrives as Event_DownLoad_progress events.
 * These are clamped to 0..100 and passed through a main-looper Handler to the forced-update
 * dialog's bar and label. Reaching 100%, or leaving a forced update, finishes the activity with an
 * EXIT result.
 */
package com.solradex.user.business.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.widget.dialog.BaseDialogFragment;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.base.component.event.MyEvent;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;
import com.solradex.user.business.downloader.DownloaderUtil;

/**
 * 设置页面
 */
public class SettingActivity extends LFBaseActivity {
    /**
     * 父页面----应用程序内(中转使用更新进度和展示更新进度dialog)
     */
    public ProgressBar mProgressBar;
    /**
     * Both views are set only when the forced-update dialog builds its view. Until then, onEvent
     * drops progress events.
     */
    public TextView progressbar_download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initFragment();
        // Event delivery starts only after the fragment is added, and onEvent depends on it being
        // on.
        setEventBusEnable(true);

    }

    private void initFragment() {
        SettingFragment fragment = new SettingFragment();
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, "SETTING", R.id.flayout_container);
    }

    /**
     * 更新
     */
    public void showNewVersionDialog(DialogExchangeModel dialogExchangeModel) {
        // A dialog already shown under the UPDATE tag is dismissed before the new one is shown, so
        // the two never stack.
        if (getSupportFragmentManager().findFragmentByTag("UPDATE") != null) {
            ((BaseDialogFragment) getSupportFragmentManager().findFragmentByTag("UPDATE")).dismissSelf();
        }
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), dialogExchangeModel);
    }

    public void processVersionUpdate(String newVersion, String newVersionUrl, boolean isForce) {
        if (getSupportFragmentManager().findFragmentByTag("UPDATE") != null) {
            ((BaseDialogFragment) getSupportFragmentManager().findFragmentByTag("UPDATE")).dismissSelf();
        }
        // The observer below is built from the download reference read after startDownloadApk, and
        // it reports progress back to this activity.
        DownloaderUtil.getInstance().startDownloadApk(this, newVersionUrl, newVersion);
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true,
                DownloaderUtil.getInstance().getDownloadObserver(null, DownloaderUtil.getInstance().getDownloadReference(), SettingActivity.this));
        // A forced update blocks the screen with the progress dialog; otherwise only a toast
        // appears and the user can keep using the screen.
        if (isForce) {
            //强制更新
            showForceUpdateDialog();
        } else {
            Toast.makeText(this, "悟空找房正在下载中...", Toast.LENGTH_SHORT).show();
        }
    }

    public void exitUpdateDialog(boolean isForceUpdate) {
        // Leaving a forced update closes the app through the EXIT result; a normal update only
        // dismisses its dialog.
        if (isForceUpdate) {
            quitApp();
        } else {
            if (getSupportFragmentManager().findFragmentByTag("UPDATE") != null) {
                ((BaseDialogFragment) getSupportFragmentManager().findFragmentByTag("UPDATE")).dismissSelf();
            }
        }
    }

    /**
     * 下载进度显示-----强制升级
     */
    private void showForceUpdateDialog() {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER,
                "FORCE_UPDATE");
        builder.setBackAble(false).setSpaceAble(false);
        // The custom view comes from this callback, which also stores the progress bar and label
        // that the handler updates later.
        builder.setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
            @Override
            public View getCustomerView(String mTag) {
                View view = View.inflate(SettingActivity.this, R.layout.force_update_tip_view_layout, null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                // The dialog is 107dp tall and as wide as the screen minus 72dp. For example, a
                // 1080px screen at density 3 gives 321px by 864px.
                layoutParams.height = LFUiOps.dip2px(SettingActivity.this, 107);
                layoutParams.width = LFUiOps.getScreenWidth(SettingActivity.this) - LFUiOps.dip2px(SettingActivity.this, 72);
                mProgressBar = (ProgressBar) view.findViewById(R.id.app_force_update_dialog_progress);
                progressbar_download = (TextView) view.findViewById(R.id.app_force_update_dialog_title);
                view.setLayoutParams(layoutParams);
                return view;
            }
        });

        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create());
    }

    /**
     * The handler is bound to the main looper, so progress events posted from other threads can
     * update the views safely. msg.obj is an Integer that onEvent has already clamped.
     */
    private Handler mainUiHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progressTemp = (Integer) msg.obj;
            mProgressBar.setProgress(progressTemp);
            progressbar_download.setText("悟空升级中... " + progressTemp + "%");
            // Because the value was clamped, completion shows as exactly 100%, followed by the
            // toast and the exit.
            if (progressTemp >= 100) {
                //下载完成/退出
                ToastUtil.show(SettingActivity.this, "下载完成");
                quitApp();
            }
        }
    };

    /**
     * Out-of-range values are clamped before being posted: -3 becomes 0, and 150 becomes 100,
     * which ends the app. Non-Integer payloads, and events that arrive before the dialog view
     * exists, are ignored.
     */
    public void onEvent(MyEvent.CommonEvent evt) {
        switch (evt) {
            case Event_DownLoad_progress:
                if (mProgressBar != null && progressbar_download != null) {
                    if (evt.getObject() instanceof Integer) {
                        int progressTemp = (Integer) evt.getObject();
                        if (progressTemp <= 0) {
                            progressTemp = 0;
                        }
                        if (progressTemp >= 100) {
                            progressTemp = 100;
                        }
                        //更新ui
                        mainUiHandler.sendMessage(mainUiHandler.obtainMessage(101, progressTemp));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 退出app
     */
    private void quitApp() {
        //注意setResult和finish的调用顺序
        Intent intent = new Intent();
        intent.putExtra("EXIT", true);
        // setResult must come before finish so the caller receives RESULT_OK with the EXIT extra;
        // once the activity is finishing, its result is already fixed.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
