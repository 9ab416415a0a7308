/*
 * Scans QR codes with the camera and hands each decoded result to QRResultResolver, closing the
 * page when the resolver opens a destination. The camera permission is checked on every resume: if
 * granted, the scanner starts; if denied, a dialog offers system settings or leaving. onPause
 * stops the scanner, and a failed camera start or an unrecognized code is reported with a toast.
 */
package com.solradex.user.business.scanner;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.ToastUtil;
import com.solradex.sdk.hardware.PermissionSetting;
import com.solradex.sdk.os.WKOSHelper;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.widget.qrcode.OnScannerCompletionListener;
import com.solradex.widget.qrcode.ScannerView;

import java.util.ArrayList;

/**
 * 二维码扫描页
 */
public class LFQrCodeActivity extends LFBaseActivity implements View.OnClickListener, OnScannerCompletionListener {
    /**
     * Resumed only after the camera permission is confirmed, and paused again in onPause.
     */
    private ScannerView mScannerView;

    private boolean mFlash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_qrcode);
        findViewById(R.id.light).setOnClickListener(this);
        mScannerView = (ScannerView) findViewById(R.id.scanner_view);
        mScannerView.setOnScannerCompletionListener(this);

        mScannerView.setLaserFrameBoundColor(Color.WHITE);
        mScannerView.setLaserGridLineResId(R.drawable.zfb_grid_scan_line);
        mScannerView.setLaserFrameCornerLength(30);
        mScannerView.setLaserFrameCornerWidth(3);
        initTitleBarView((LFTitleBarView) findViewById(R.id.qr_title_bar_view));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from system settings, so a permission granted
        // there takes effect without reopening the page.
        applyCameraPermission();
    }

    @Override
    public void onPause() {
        mScannerView.onPause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.light) {
            toggleFlash();
        }
    }

    /**
     * 处理扫描二维码结果
     */
    @Override
    public void OnScannerCompletion(Result result, ParsedResult parsedResult, Bitmap barcode) {
        if (QRResultResolver.onResolve(this, parsedResult)) {
            finish();
        } else {
            ToastUtil.showCenter(this, "很抱歉，无法识别该二维码");
            // The preview restarts after 500 ms, so scanning continues on the same page after an
            // unrecognized code.
            mScannerView.restartPreviewAfterDelay(500L);
        }
    }

    private void onResumeScannerView() {
        // Any exception while starting the scanner is caught and shown as a toast asking the user
        // to check authorization, and then the page closes.
        try {
            mScannerView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "调用相机异常，请检查是否授权！");
            finish();
        }
    }

    private void applyCameraPermission() {
        if (!PermissionManager.getInstance().hasPermission(this, Permission.getCameraPermission())) {
            // While the settings dialog is on screen, a resume does not start a second permission
            // request on top of it.
            if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                return;
            }
            PermissionManager.getInstance().applyPermission(this, Permission.getCameraPermission(), mCameraPermissionResult);
        } else {
            onResumeScannerView();
        }
    }

    private PermissionResultAction mCameraPermissionResult = new PermissionResultAction() {
        @Override
        public void onGranted() {
            onResumeScannerView();
        }

        @Override
        public void onDenied(ArrayList<String> arrayList) {
            showCameraPermissionDialog();
        }
    };

    private void toggleFlash() {
        mFlash = !mFlash;
    }

    private void initTitleBarView(LFTitleBarView titleBarView) {
        // ARGB hex for black at alpha 0x33, about 20% opacity. The status bar spacer and the title
        // bar share this colour.
        int bgColor = Color.parseColor("#33000000");
        // With a translucent status bar, the spacer is sized to the status bar height so the title
        // sits below it. Alpha 0 keeps the spacer invisible while it still takes up space.
        if (WKOSHelper.isSupportTranslucentStatus(this)) {
            titleBarView.getFitSystemWindowView().setVisibility(View.VISIBLE);
            titleBarView.getFitSystemWindowView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WKOSHelper.getStatusBarHeight(this)));
            titleBarView.getFitSystemWindowView().setBackgroundColor(bgColor);
            titleBarView.getFitSystemWindowView().setAlpha(0f);
        }
        titleBarView.setBackgroundColor(bgColor);
        titleBarView.getTitleView().setTextColor(Color.WHITE);
        titleBarView.getTitleView().setTextSize(18f);
        // Swaps in a white back icon; if the back view has no such image view, the default icon
        // stays.
        ImageView ivleftArrow = (ImageView) titleBarView.getTitleBarBackView().findViewById(R.id.title_bar_back_simple_img);
        if (ivleftArrow != null) {
            ivleftArrow.setImageResource(R.drawable.title_bar_left_back_white);
        }
    }

    @Override
    protected boolean isFitStatusBarColor() {
        return false;
    }

    /**
     * 相机权限选择提示框监听器
     */
    private DialogInterface.OnClickListener mCameraPermissionCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };

    private DialogInterface.OnClickListener mCameraPermissionSettingListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Opens system settings; onResume checks the permission again when the user returns.
            PermissionSetting.goToSetting(LFQrCodeActivity.this);
        }
    };

    /**
     * 打开相机权限提示框
     */
    private AlertDialog mPermissionDialog = null;

    /**
     * The dialog is built once and reused. A call while it is already showing does nothing, so
     * repeated denials never stack dialogs.
     */
    private void showCameraPermissionDialog() {
        if (mPermissionDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("相机授权未开启").setMessage("请前往系统设置开启相机授权")
                    .setPositiveButton("去开启", mCameraPermissionSettingListener)
                    .setNegativeButton("暂不", mCameraPermissionCancelListener);
            mPermissionDialog = builder.create();
        }
        if (mPermissionDialog.isShowing()) {
            return;
        }
        mPermissionDialog.show();
    }
}
