/*
 * Runs the launch sequence: privacy consent first, then library setup, a splash animation with
 * base-info sync, an optional boot ad, and finally the guide or the main activity. Apart from
 * PrivacyPolicyManager.init, nothing runs until the user agrees. Agreeing calls initAfterAgree,
 * which sets up shared services and then initSplash. SplashPresenter drives the rest through the
 * ISplashUi callbacks on this activity. A failed time sync stops the animation and offers network
 * settings or exit; a successful one reports back to the presenter. Ad completion, a skip click or
 * an OK result from the ad page all end in startMainApp.
 */
package com.solradex.ua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.component.push.MiPushManager;
import com.solradex.base.component.share.WKShareAPI;
import com.solradex.base.config.LFAppConfig;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.business.components.upgrade.LFUpgrader;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.ops.LFIoOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.view.LFTimerTextView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.ua.business.ISplashUi;
import com.solradex.ua.business.PrivacyPolicyManager;
import com.solradex.ua.business.SplashPresenter;
import com.solradex.ua.location.LFLocationActivity;
import com.solradex.user.business.home.location.LFLocationHelper;
import com.solradex.user.business.mine.login.PrivacyAgreementActivity;
import com.solradex.widget.SplashView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Observable;
import java.util.Observer;

/**
 * App首次启动流程
 */
public class LFUserSplashActivity extends LFBaseActivity implements ISplashUi, Observer {
    /**
     * These request codes are matched in onActivityResult; the values only need to differ from
     * each other.
     */
    private static final int REQUEST_CODE_TO_AD_PAGE = 99;
    private static final int REQUEST_LOCATION_AID_PAGE = 100;

    FrameLayout mBmiValue;
    /**
     * Null until the user has agreed to the privacy policy, which is why onDestroy checks it.
     */
    private SplashPresenter mSplashPresenter;
    private SplashView mSplashView;
    private LFTimerTextView mTxtSkip;
    private FrescoImageView mBootLoadImg;
    PrivacyPopupWindow popupWindow = null;
    @Override
    public void syncTimeFailed() {
        // Stops the splash animation and shows a dialog whose two choices both finish this
        // activity.
        mSplashView.stopAnimator();
        showNetworkFailDialog();
    }

    @Override
    public void syncTimeOk() {
        // The environment toast appears only outside production, before the presenter continues.
        showEnvTips();

        mSplashPresenter.baseInfoServiceSuccess();
    }

    @Override
    public void showAdFinish() {
        startMainApp();
    }

    @Override
    public void bootAppFinish() {
        // Hands the boot image view to the presenter and stops the splash animation once the boot
        // phase is done.
        mSplashPresenter.onLoadBootImage(mBootLoadImg);
        mSplashView.stopAnimator();
    }

    @Override
    public void gotoAdPage(String url) {
        // Opens the ad for a result. Only an OK result leads on to startMainApp in
        // onActivityResult.
        Plugs.getInstance().createH5Plug().openCommonH5Activity(this, REQUEST_CODE_TO_AD_PAGE, 0, "", url);
    }

    @Override
    public LFTimerTextView getTimerView() {
        return mTxtSkip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_splash_layout);
        // Applied to the decor view before the layout's views are looked up.
        hideSystemUI(getWindow().getDecorView());

        mSplashView = (SplashView) findViewById(R.id.splashView);
        mTxtSkip = (LFTimerTextView) findViewById(R.id.txt_skip);
        mTxtSkip.setOnClickListener(onClickListener);
        mBootLoadImg = (FrescoImageView) findViewById(R.id.boot_ad_img);
        mBootLoadImg.setOnClickListener(onClickListener);
        // The policy manager is initialised here, before showPrivacyPolicy reads its agreement
        // flag.
        PrivacyPolicyManager.init(this);
        showPrivacyPolicy();
    }

    @Deprecated
    private void applyLocation() {
        if (LFSaver.getLocal().getBoolean("not_show_mock_location", false) || LFAppConfig.isProduction()) {
            LFLocationHelper.getInstance().processAppRun(this);
        } else {
            Intent aidIntent = new Intent(this, LFLocationActivity.class);
            startActivityForResult(aidIntent, REQUEST_LOCATION_AID_PAGE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets a white window background each time the activity resumes.
        getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the latest intent so startMainApp forwards its extras.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Each field is checked because only some steps may have run; mSplashPresenter stays null
        // if the user never agreed.
        if (null != mSplashView) {
            mSplashView.stopAnimator();
        }
        if (null != mSplashPresenter) {
            mSplashPresenter.onDestroy();
        }
        if (null != mTxtSkip) {
            mTxtSkip.onRelease();
        }
        super.onDestroy();
    }

    private void initSplash() {
        // Replaces any presenter built in initAfterAgree. The boot start time is recorded before
        // the animation begins, and the base-info sync is started last.
        mSplashPresenter = new SplashPresenter(this);
        mSplashPresenter.recordBootAnimStartTime();
        mSplashView.startAnimator();

        mSplashPresenter.syncBaseInfo();
    }

    private void initBaseInfo() {
        // Global cache and upgrader are set up once consent exists, from initAfterAgree.
        LFGlobalCache.getIns().init();
        LFUpgrader.getIns().init();
    }

    private void startMainApp() {
        // The guide goes first when its seen flag is false for this version name; otherwise the
        // main activity opens. Launch extras go with either intent, and the splash always
        // finishes.
        boolean hasShowGuide = LFUserGuideActivity.hasShowGuide();
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (!hasShowGuide) {
            Intent intent = new Intent(LFUserSplashActivity.this, LFUserGuideActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(LFUserSplashActivity.this, MainApplication.getMainActivityClass());
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
        finish();
    }

    private void hideSystemUI(View rootView) {
        if (rootView == null) {
            return;
        }
        // Merges the decor view's current flags into the new ones so they are kept. Unlike the
        // guide's version, it does not hide the navigation bar.
        int uiFlags = 0;
        uiFlags |= getWindow().getDecorView().getSystemUiVisibility();
        uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        rootView.setSystemUiVisibility(uiFlags);
    }

    private void showNetworkFailDialog() {
        Resources resources = getResources();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The dialog is tagged EXIT. Both buttons route to mCheckNetworkCallBack, which finishes
        // this activity either way.
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder
                = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE,
                "EXIT");
        dialogExchangeModelBuilder
                .setPositiveText(resources.getString(R.string.check_network))
                .setNegativeText(resources.getString(R.string.exit))
                .setDialogContext(resources.getString(R.string.network_is_not_ok))
                .setExecuteDialogFragmentCallBack(mCheckNetworkCallBack)
                .setBackAble(false)
                .setSpaceAble(false);
        LFDialogOps.showDialogFragment(fragmentManager, dialogExchangeModelBuilder.create());
    }


    // 显示隐私政策提示窗
    private Dialog mDialog;
    private View mPopupWindowView = null;

    /**
     * Shown after the user declines. The positive button reopens the policy dialog through
     * mCPrivacyPolicyCallBack and the negative one finishes the activity, so the user can only
     * agree or leave.
     */
    private void showAlert() {
        Resources resources = getResources();
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "EXIT");
        dialogExchangeModelBuilder
                .setPositiveText("返回")
                .setNegativeText(resources.getString(R.string.exit))
                .setDialogContext("您需要同意《隐私政策》才能继续使用我们的产品及服务！")
                .setExecuteDialogFragmentCallBack(mCPrivacyPolicyCallBack)
                .setBackAble(false)
                .setSpaceAble(false);
        LFDialogOps.showDialogFragment(fragmentManager, dialogExchangeModelBuilder.create());
    }

    private void showPrivacyPolicy() {
        // If consent was already stored, setup runs right away and no dialog is shown.
        if (PrivacyPolicyManager.getInstance().getAgree()) {
            initAfterAgree();
        } else {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable by back or outside touch, so only the dialog's own controls can close
            // it.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            final View view = View.inflate(this, R.layout.privacy_policy_layout_dialog, null);
            view.findViewById(R.id.butongyi_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Avoid2Click.isFastDoubleClick()) {
                        return;
                    }
                    if (null != mDialog && mDialog.isShowing()) {
                        // The alert replaces this dialog, and mDialog is cleared so
                        // showPrivacyPolicy builds a fresh one if the user returns.
                        showAlert();
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            });

            view.findViewById(R.id.dialog_content2).setVisibility(
                    View.VISIBLE);
            view.findViewById(R.id.ld_dialog_content_tv3).setVisibility(
                    View.VISIBLE);
            view.findViewById(R.id.privacy_policy_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the agreement page only while the dialog is still showing.
                    if (null != mDialog && mDialog.isShowing()) {
                        Intent intent = new Intent(LFUserSplashActivity.this, PrivacyAgreementActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // 设置超连接
            TextView contentTv2 = (TextView) view
                    .findViewById(R.id.content_tv2);
            String str = contentTv2.getText().toString();
            SpannableString spannableString = new SpannableString(str);
            // Offsets 20 to 24 are fixed positions in the layout's text, and setSpan throws if
            // that text is shorter than 24 characters.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4081d6")), 20, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置“《”-“》” 字体颜色
            contentTv2.setText(spannableString);
            contentTv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the privacy_policy_tv link, this listener opens the agreement page
                    // without checking the dialog.
                    Intent intent = new Intent(LFUserSplashActivity.this, PrivacyAgreementActivity.class);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.tongyi_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Avoid2Click.isFastDoubleClick()) {
                        return;
                    }
                    // Consent is stored before the dialog closes and before initAfterAgree, so the
                    // next launch skips the dialog.
                    PrivacyPolicyManager.getInstance().setAgree(true);
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    initAfterAgree();
                }
            });
            mDialog.setContentView(view);
            // The size is set after show(). Width is 90% of the screen width: for example, 1080 px
            // times 0.9 gives 972.0, and intValue yields 972 px. Height is 300 dp converted to
            // pixels.
            mDialog.show();
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            double width = 0.9;
            int dialogWidth = LFUiOps.getScreenWidth();
            float dialogHeight = 300;
            params.width = BigDecimal.valueOf(dialogWidth * width).intValue();
            params.height = LFUiOps.dip2px(dialogHeight);
            mDialog.getWindow().setAttributes(params);
        }
    }

    private void initAfterAgree() {
        // These calls run only after consent. LFAppConfig.initAppEssential and
        // appendInitApplication are also called from MainApplication, so they run a second time
        // here.
        FrescoHelper.initConfig(this.getApplicationContext());
        mSplashPresenter = new SplashPresenter(this);
        LFAppConfig.initAppEssential(this, BuildConfig.BUILD_TYPE);
        LFApplication.getIns().appendInitApplication();
        initBaseInfo();
        MiPushManager.getIns().registerPush(this.getApplicationContext());
        WKShareAPI.registerWeChat(this.getApplicationContext());
        LFAppConfig.resetDeviceId(LFUserSplashActivity.this);
        LFIoOps.initBaseAppFolder(LFUserSplashActivity.this);
        Plugs.getInstance().createImPlug().init(this.getApplicationContext());
        Plugs.getInstance().createH5Plug().init(this.getApplicationContext());
        // initSplash comes last, so the splash flow starts only after every service above is set
        // up.
        initSplash();
    }

    /**
     * Opens the asset named fileName plus .txt and reads it in one call into a buffer sized by
     * available(), then decodes it as UTF-8. On IOException it prints the stack trace and returns
     * a fixed error message instead of throwing, so callers cannot tell that message from real
     * file content.
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName + ".txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast repeated taps are dropped for both the skip text and the ad image.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.txt_skip:
                    // Releases the countdown before leaving so the timer stops.
                    mTxtSkip.onRelease();
                    showAdFinish();
                    break;
                case R.id.boot_ad_img:
                    mSplashPresenter.onClickAd(mBootLoadImg);
                    break;
            }
        }
    };

    private ExecuteDialogFragmentCallBack mCheckNetworkCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String dialogTag) {
            // Opens the system settings screen and also finishes the splash, so the user must
            // relaunch the app after fixing the network.
            Intent intent = new Intent("android.settings.SETTINGS");
            startActivity(intent);
            LFUserSplashActivity.this.finish();
        }

        @Override
        public void onNegativeBtnClick(String dialogTag) {
            LFUserSplashActivity.this.finish();
        }
    };
    private ExecuteDialogFragmentCallBack mCPrivacyPolicyCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String dialogTag) {
            // Returns to the policy dialog, which is rebuilt because mDialog was cleared on
            // decline.
            showPrivacyPolicy();
        }

        @Override
        public void onNegativeBtnClick(String dialogTag) {
            LFUserSplashActivity.this.finish();
        }
    };

    private void showEnvTips() {
        // No toast in production.
        if (LFAppConfigOps.isProduction()) {
            return;
        }

        String content = "当前环境是：";
        if (LFAppConfigOps.isDev()) {
            content += "开发环境";
        } else if (LFAppConfigOps.isTest()) {
            content += "测试环境";
        } else if (LFAppConfigOps.isSim()) {
            content += "仿真环境";
        } else {
            // Falls back to the production label when none of the three checks match, even though
            // isProduction was false.
            content += "生产环境";
        }

        content += "\n线上版本不会有该提示！！！";
        ToastUtil.show(this, content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, so cancelling the ad page leaves the splash
        // on screen without moving on.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_TO_AD_PAGE:
                startMainApp();
                break;
            case REQUEST_LOCATION_AID_PAGE:
                LFLocationHelper.getInstance().processAppRun(this);
                break;
        }
    }

    /**
     * 定位状态为 16 时开始启动页流程
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only an Integer from LFLocationHelper equal to NOTIFY_AUTHORIZATION_FINISH starts the
        // splash flow. Any other observable, argument type or status is ignored.
        if (o instanceof LFLocationHelper) {
            if (arg instanceof Integer) {
                Integer integer = (Integer) arg;
                int locationStatus = integer.intValue();
                switch (locationStatus) {
                    case LFLocationHelper.NOTIFY_AUTHORIZATION_FINISH:
                        initSplash();
                        break;
                }
            }
        }
    }


}
