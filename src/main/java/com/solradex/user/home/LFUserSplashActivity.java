/*
 * Runs the launch screen: it plays a SplashView animation, asks SplashPresenter to sync base data
 * and reacts to the presenter through the ISplashUi callbacks. A failed sync stops the animation
 * and shows a network dialog that can open system settings or close the app. A successful sync
 * hands control back to the presenter, which later reports boot-image, skip and ad-finished
 * events. When the ad ends or skip is tapped, the last saved city and business are loaded into
 * LFGlobalCache and the app routes to the guide or home screen, finishing this activity.
 */
package com.solradex.user.home;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobile.appmon.ActiveManager;
import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.util.preference.PreferenceUtil;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.city.CityInfoCache;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.base.component.location.LFLocationManager;
import com.solradex.base.component.widget.SplashView;
import com.solradex.base.config.LFAppConfig;
import com.solradex.base.model.CityModel;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISplashUi;
import com.solradex.user.bridge.presenter.SplashPresenter;

/**
 * Description：启动页
 */
public class LFUserSplashActivity extends LFBaseActivity implements ISplashUi {

    private SplashPresenter mSplashPresenter;

    private ImageView mBootLoadImg;

    private SplashView mSplashView;

    private TextView mTxtSkip;

    @Override
    public void syncTimeFailed() {
        // The animation stops before the dialog opens, so nothing keeps playing behind it.
        mSplashView.stopAnimator();
        showNetworkFailDialog();
    }

    @Override
    public void syncTimeOk() {
        // Success is passed straight back to the presenter, which drives the next step.
        mSplashPresenter.baseInfoServiceSuccess();
    }

    @Override
    public void showAdFinish() {
        startMainApp();
    }

    @Override
    public void bootAppFinish() {
        // The presenter loads the boot image into the ad ImageView, and the splash animation stops
        // after that call.
        mSplashPresenter.onLoadBootImage(mBootLoadImg);
        mSplashView.stopAnimator();
    }

    @Override
    public void mustClickSkip() {
        // The skip text stays hidden until the presenter asks for it; tapping it then ends the ad
        // through showAdFinish.
        mTxtSkip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the app active in preferences before any layout or presenter work.
        getPref().applyBoolean(R.string.is_app_active, true);
        setContentView(R.layout.activity_splash_layout);
        View decorView = getWindow().getDecorView();
        // The decor view is passed in, so it is the view hideSystemUI checks for null and writes
        // to.
        hideSystemUI(decorView);
        //--------------------------初始化--------------------------------
        mSplashPresenter = new SplashPresenter(this);
        //记录启动开始时间
        mSplashPresenter.recordBootAnimStartTime();
        mSplashView = (SplashView) findViewById(R.id.splashView);
        mBootLoadImg = (ImageView) findViewById(R.id.app_ad_image);
        mTxtSkip = (TextView) findViewById(R.id.txt_skip);
        mTxtSkip.setOnClickListener(onClickListener);
        // Location lookup starts here, alongside the splash sequence.
        LFLocationManager.getInstance().initLocating();
        // The activation report is sent only when LFAppConfigOps reports the matching distribution
        // channel.
        if(LFAppConfigOps.isBaiDuChannel()) { // 百度统计
            ActiveManager.sendActive(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls run on every resume, so returning from the settings screen opened by the
        // network dialog restarts the animation and retries the sync.
        mSplashView.startAnimator();
        //--------------------------同步服务数据和启动动画播放------------------------
        mSplashPresenter.syncBaseInfo();
    }

    /**
     * 对话框执行——>检查网络状态
     */
    private ExecuteDialogFragmentCallBack mCheckNetworkCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String tag) {//去设置
            // Opens system settings without finishing this activity; onResume then retries the
            // sync when the user comes back.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }

        @Override
        public void onNegativeBtnClick(String tag) {//结束
            finish();
        }
    };

    /**
     * 直接跳过点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast repeated taps are dropped so the next screen is not opened twice.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.txt_skip:
                    showAdFinish();
                    break;
            }
        }
    };

    /**
     * //----------------------开始主界面-----------------------------------
     */
    private void startMainApp() {
        //城市缓存
        initCityBusinessCacheData();
        // Reads the flag the guide's start button writes, keyed by resource string plus version
        // name. It defaults to false when absent, so a new version shows the guide again.
        boolean isShow = getPref().getBoolean(getString(R.string.user_guide_page_has_show) + LFAppConfig.getVersionName(), false);
        if (!isShow) {
            Intent intent = new Intent(this, LFUserGuideActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LFUserHomeActivity.class);
            startActivity(intent);
        }
        // Finishing keeps the splash out of the back stack for either destination.
        finish();
    }

    /**
     * 初始化城市基本数据
     */
    private void initCityBusinessCacheData() {
        PreferenceUtil mPreferenceUtil = getPref();
        // -1 marks an id that was never saved. If either id is missing, the code falls back to the
        // default city with business 0.
        int businessId = mPreferenceUtil.getInt(R.string.last_biz_id, -1);
        int cityId = mPreferenceUtil.getInt(R.string.last_city_id, -1);
        CityModel mCityModel = LFCityOps.getCityById(cityId);
        // Saved business 5 and city 12, with city 12 known, gives city 12 and business 5. If
        // LFCityOps finds no city 12, the saved business id is dropped too and 0 is used.
        if (businessId == -1 || mCityModel == null) {
            //默认
            LFGlobalCache.getIns().setCurrCity(CityInfoCache.getIns().getDefaultCity());
            LFGlobalCache.getIns().setCurrBusinessId(0);
        } else {
            LFGlobalCache.getIns().setCurrCity(mCityModel);
            LFGlobalCache.getIns().setCurrBusinessId(businessId);
        }
    }

    /**
     * 隐藏导航栏
     */
    private void hideSystemUI(View rootView) {
        if (rootView != null) {
            // Flags are read from the window's decor view but written to rootView; onCreate passes
            // the decor view, so both are the same here.
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                flags |= 4 | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            rootView.setSystemUiVisibility(flags);
        }

    }

    /**
     * 对话框显示——>网络失败，检查网络
     */
    private void showNetworkFailDialog() {
        Resources res = getResources();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Built with the EXECUTE type and the tag "EXIT"; mCheckNetworkCallBack handles its two
        // buttons.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "EXIT");
        builder.setPositiveText(res.getString(R.string.check_network))
                .setNegativeText(res.getString(R.string.exit))
                .setDialogContext(res.getString(R.string.network_is_not_ok))
                .setExecuteDialogFragmentCallBack(mCheckNetworkCallBack)
                .setBackAble(false).setSpaceAble(false);
        DialogExchangeModel mDialogModel = builder.create();
        //显示
        LFDialogOps.showDialogFragment(fragmentManager, mDialogModel);
    }

    @Override
    protected void onDestroy() {
        // Guarded because the field is only assigned partway through onCreate.
        if (mSplashView != null) {
            mSplashView.stopAnimator();
        }
        super.onDestroy();
    }

}
