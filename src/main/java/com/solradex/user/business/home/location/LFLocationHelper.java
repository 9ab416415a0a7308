/*
 * Drives the home screen's city choice from device location as one shared Observable.
 * processAppRun checks a persisted first-run flag and puts the default or last city into
 * LFNowCityCache. On first run it asks for location permission, then starts a location request
 * through the map plug. setStatus persists each outcome into LocationStatus and broadcasts it to
 * observers as NOTIFY_LOCATION_FINISH; the end of the permission step is broadcast as
 * NOTIFY_AUTHORIZATION_FINISH. Observers then call processCity, which reads the stored status and
 * either adopts the located city, reports failure, or offers a switch that DateUtil limits to once
 * a day.
 */
package com.solradex.user.business.home.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.model.CityInfo;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.SpannableUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFNowCityCache;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.SMapLocationCallback;
import com.solradex.plug.core.model.SMapLocation;
import com.solradex.user.R;
import com.solradex.user.business.home.switchCity.LFSwitchCityActivity;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.ArrayList;
import java.util.Observable;

/**
 * 定位帮助类
 */
public class LFLocationHelper extends Observable {
    /**
     * Created lazily by getInstance, so all callers share one set of location fields and
     * observers.
     */
    private static LFLocationHelper instance;
    /**
     * android 6.0+
     * 是否需要的authorFinish的Code
     */
    public static final int NOTIFY_AUTHORIZATION_FINISH = 0x10;
    /**
     * Argument passed to observers by setStatus after every status change, including the reset to
     * LOCATION_DEFAULT.
     */
    public static final int NOTIFY_LOCATION_FINISH = 0x11;
    /**
     * 定位成功后的model
     */
    private SMapLocation locationModel;
    /**
     * 定位成功后 匹配的城市
     */
    private CityInfo locationCity;
    /**
     * Set by processCity and used by the dialogs' buttons to tell the caller that the cached city
     * changed.
     */
    private ProcessLocationCallBack processLocationCallBack;

    /**
     * Callback for location runs on later launches. It maps results to the NORMAL statuses, which
     * processCity handles differently from the FIRST ones.
     */
    private SMapLocationCallback locationCallback = new SMapLocationCallback() {
        @Override
        public void onLocationSuccess(SMapLocation location) {

            locationModel = location;
            setStatus(LocationStatus.LOCATION_NORMAL_SUCCEED);
        }

        @Override
        public void onLocationFail(String code) {
            setStatus(LocationStatus.LOCATION_NORMAL_FAILED);

        }
    };

    /**
     * Implemented by the screen that calls processCity. showNewCity runs after LFNowCityCache
     * already holds the new city.
     */
    public interface ProcessLocationCallBack {
        void showNewCity();
    }

    private LFLocationHelper() {
    }

    /**
     * Double-checked creation: the unsynchronized test skips the lock once the instance exists,
     * and the second test stops two threads from both creating one.
     */
    public static LFLocationHelper getInstance() {
        if (instance == null) {
            synchronized (LFLocationHelper.class) {
                if (instance == null)
                    instance = new LFLocationHelper();
            }
        }
        return instance;
    }

    /**
     * @param activity
     * app首次运行
     */
    public void appFirstRun(Activity activity) {
        // Runtime permission exists only from Android 6.0 (API 23), so earlier versions go
        // straight to locating. When permission is missing, firstApplyResultAction continues the
        // flow once the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionManager.getInstance().hasPermission(LFApplication.getIns(), Permission.getLocationPermission())) {
                PermissionManager.getInstance().applyPermission(activity, Permission.getLocationPermission(), firstApplyResultAction);
            } else {
                showLastCity();
                //首次启动app的时候定位
                Plugs.getInstance().createMapPlug().startLocation(firstLocationCallBack);
                authorFinish();
            }
        } else {
            authorFinish();
            Plugs.getInstance().createMapPlug().startLocation(firstLocationCallBack);
        }
    }


    /**
     * Either answer ends the authorization step. A grant starts the first location request. A
     * refusal records LOCATION_FIRST_REFUSE, which processCity ignores, so the default city stays
     * in place.
     */
    private PermissionResultAction firstApplyResultAction = new PermissionResultAction() {
        @Override
        public void onGranted() {
            authorFinish();
            Plugs.getInstance().createMapPlug().startLocation(firstLocationCallBack);
        }

        @Override
        public void onDenied(ArrayList<String> list) {
            authorFinish();
            setStatus(LocationStatus.LOCATION_FIRST_REFUSE);
        }
    };

    /**
     * First-run results carry FIRST statuses so that processCity can show the not-served or
     * failure dialogs, which later launches never show.
     */
    private SMapLocationCallback firstLocationCallBack = new SMapLocationCallback() {
        @Override
        public void onLocationSuccess(SMapLocation location) {
            locationModel = location;
            setStatus(LocationStatus.LOCATION_FIRST_LOCATION_SUCCEED);
        }

        @Override
        public void onLocationFail(String code) {
            setStatus(LocationStatus.LOCATION_FIRST_FAILED);
        }
    };

    /**
     * Entry point for each launch. Resetting the persisted status first keeps processCity from
     * acting on an outcome saved by an earlier launch before this launch's location finishes. On
     * first run the flag is cleared before permission is requested, so the next launch takes the
     * normal path even if this one is refused.
     */
    public void processAppRun(Activity activity){
        setStatus(LocationStatus.LOCATION_DEFAULT);
        if (checkAppFirstRun()) {
            showDefaultCity();
            saveAppHasRun();
            appFirstRun(activity);
        } else {
            showLastCity();
            appNormalRun(activity);
            authorFinish();
        }
    }

    /**
     * @param activity
     * app再次运行
     */
    public void appNormalRun(Activity activity) {
        // Without permission no request starts and the status stays LOCATION_DEFAULT, so
        // processCity does nothing.
        showLastCity();
        if (PermissionManager.getInstance().hasPermission(activity, Permission.getLocationPermission())) {
            Plugs.getInstance().createMapPlug().startLocation(locationCallback);
        }
    }

    /**
     * 定位到的城市要与上次城市比较  同一天只弹一次
     */
    private void processTowDays(Activity activity) {
        // Shows the switch prompt only when neither a city switch nor a prompt was stamped today.
        if (DateUtil.isDifferentDate()) {
            showSwitchCityDialog(activity);
        }
    }

    /**
     * 首次调用是否是第一次Run
     */
    private boolean checkAppFirstRun() {
        // Defaults to true when the key was never written, so a fresh install counts as a first
        // run until saveAppHasRun.
        return LFSaver.getLocal().getBoolean("app_first_run", true);
    }

    private void saveAppHasRun() {
        LFSaver.getLocal().commitBoolean("app_first_run", false);
    }

    /**
     * setChanged is required because Observable.notifyObservers skips observers unless the changed
     * flag is set; the flag clears after each notification.
     */
    private void authorFinish() {
        setChanged();
        notifyObservers(NOTIFY_AUTHORIZATION_FINISH);
    }

    private void showLastCity() {
        LFNowCityCache.onCache(LFNowCityCache.getLastCity());
    }

    private void showDefaultCity() {
        LFNowCityCache.onCache(LFNowCityCache.getDefaultCity());
    }

    /**
     * 根据状态 提供city信息
     */
    public void processCity(Activity activity, ProcessLocationCallBack callBack, boolean needChange) {
        // Stored for dialog buttons that fire later, so it must be set before any dialog below is
        // shown. Any status outside the three cases, such as refusal, normal failure or the
        // default, leaves the screen unchanged.
        processLocationCallBack = callBack;
        switch (LocationStatus.getInstance().getLocationStatus()) {
            case LocationStatus.LOCATION_FIRST_LOCATION_SUCCEED:
                processFirstLocationModel(activity, needChange);
                break;
            case LocationStatus.LOCATION_FIRST_FAILED:
                showLocationFailed(activity);
                break;
            case LocationStatus.LOCATION_NORMAL_SUCCEED:
                processLocationModel(activity);
                break;
        }
    }

    /**
     * 首次定位成功表示权限同意即时响应  根据定位model判断是否有服务城市
     */
    private void processFirstLocationModel(Activity activity, boolean needChange) {
        if (locationModel != null) {
            //首次定位成功
            locationCity = LFCity.getCityByLocation(locationModel.getProvince(), locationModel.getCity());
            if (locationCity == null) {
                showAddWKDialog(activity);

            } else {
                LFNowCityCache.onCache(locationCity);
                // needChange lets the caller have the new city cached without being told to
                // refresh.
                if (needChange)
                    processLocationCallBack.showNewCity();
            }
        } else {
            showLocationFailed(activity);
        }
    }

    /**
     * 定位信息处理
     */
    private void processLocationModel(Activity activity) {
        if (locationModel != null) {
            // On later launches an unserved location is dropped without a dialog, and a served
            // city equal to the last city needs no prompt.
            locationCity = LFCity.getCityByLocation(locationModel.getProvince(), locationModel.getCity());
            if (locationCity == null) {
            } else {
                if (!locationCity.sameAs(LFNowCityCache.getLastCity())) {
                    processTowDays(activity);
                }
            }
        }
    }

    /**
     * Holds the latest dialog shown by showAddWKDialog or showSwitchCityDialog so their buttons
     * can dismiss it. showLocationFailed does not store its dialog here.
     */
    private DialogFragment dialogFragment;

    /**
     * 跳出 我们还未合作Dialog
     */
    public void showAddWKDialog(Activity activity) {
        // Custom-view dialog 274 dp wide. One button opens the partnership page in an H5 screen;
        // the other only closes the dialog.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "dialog");
        builder.setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
                    @Override
                    public View getCustomerView(String sign) {
                        View view = View.inflate(activity, R.layout.dialog_not_support_city, null);
                        view.setLayoutParams(new ViewGroup.LayoutParams(LFUiOps.dip2px(274), ViewGroup.LayoutParams.WRAP_CONTENT));
                        view.findViewById(R.id.btn_not_support_dialog_goto_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(activity, 10, "", UserOtherUrls.getCooprationUrl());
                                dialogFragment.dismiss();
                            }
                        });
                        view.findViewById(R.id.btn_user_main_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogFragment.dismiss();
                            }
                        });
                        return view;
                    }
                }).setSpaceAble(false);
        // Only an LFBaseActivity supplies the support fragment manager the dialog needs, so other
        // activities get no dialog.
        if (activity instanceof LFBaseActivity) {
            dialogFragment = LFDialogOps.showDialogFragment(((LFBaseActivity) activity).getSupportFragmentManager(), builder.create());
        }
    }


    /**
     * Intent extras telling LFSwitchCityActivity which path opened it: the first-run failure
     * dialog or startCityActivity.
     */
    public static final String KEY_ENTER_FROM_FIRST_LOCATION_FAILED = "KEY_ENTER_FROM_FIRST_LOCATION_FAILED";
    public static final String KEY_ENTER_FROM_REFUSE_LOCATION = "KEY_ENTER_FROM_REFUSE_LOCATION";

    /**
     * 定位失败
     */
    private void showLocationFailed(Activity activity) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "dialog");
        // Single-button dialog that back cannot cancel. Its button opens LFSwitchCityActivity for
        // a result under START_SWITCH_CITY_ACTIVITY, so the calling activity receives the outcome.
        builder.setDialogContext("定位失败\n请手动选择您的城市").setSingleText("去选择").setSpaceAble(false).setBackAble(false).setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String sign) {
                        Intent intent = new Intent(activity, LFSwitchCityActivity.class);
                        intent.putExtra(KEY_ENTER_FROM_FIRST_LOCATION_FAILED, true);
                        activity.startActivityForResult(intent, REQUEST_CODE.START_SWITCH_CITY_ACTIVITY.CODE);
                    }
                });
        if (activity instanceof LFBaseActivity) {
            LFDialogOps.showDialogFragment(((LFBaseActivity) activity).getSupportFragmentManager(), builder.create());
        }
    }


    /**
     * 提示是否切换到定位城市
     */
    private void showSwitchCityDialog(Activity activity) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "dialog");
        builder.setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
                    @Override
                    public View getCustomerView(String sign) {
                        View view = View.inflate(activity, R.layout.view_home_switch_city_notify, null);
                        view.setLayoutParams(new ViewGroup.LayoutParams(LFUiOps.dip2px(274), ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Accepting dismisses the prompt, caches the located city and has the
                        // caller show it. Declining only dismisses, which keeps the last city.
                        view.findViewById(R.id.switch_city_right_btn_txt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogFragment.dismiss();
                                LFNowCityCache.onCache(locationCity);
                                processLocationCallBack.showNewCity();
                            }
                        });
                        view.findViewById(R.id.switch_city_left_btn_txt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogFragment.dismiss();
                            }
                        });
                        // Four segments alternate black text with the city name in a second colour
                        // style: prompt, city, question, city again.
                        SpannableStringBuilder textBuilder = new SpannableUtil(activity).getString("定位到您目前所在城市为", locationCity.getCityName(), "\n是否切换到", locationCity.getCityName(), R.style.text_17_black, R.style.text_17_92a7c3, R.style.text_17_black, R.style.text_17_92a7c3);
                        ((TextView) view.findViewById(R.id.switch_city_content_text)).setText(textBuilder);
                        return view;
                    }
                }).setSpaceAble(false);
        if (activity instanceof LFBaseActivity) {
            // The show time is stamped before display, so DateUtil.isDifferentDate returns false
            // for the rest of today whether or not the user switches.
            DateUtil.saveShowDialog();
            dialogFragment = LFDialogOps.showDialogFragment(((LFBaseActivity) activity).getSupportFragmentManager(), builder.create());
        }
    }

    /**
     * 去切换城市Activity
     */
    public void startCityActivity(Activity activity) {
        // Opens the city list without waiting for a result, flagged as coming from a refused
        // permission.
        Intent intent2 = new Intent(activity, LFSwitchCityActivity.class);
        intent2.putExtra(KEY_ENTER_FROM_REFUSE_LOCATION, true);
        activity.startActivity(intent2);
    }

    /**
     * Reads the persisted value, so it survives restarts until processAppRun resets it.
     */
    public int getStatus() {
        return LocationStatus.getInstance().getLocationStatus();
    }

    /**
     * Persists the status before notifying, so observers that call getStatus during notification
     * already see the new value.
     */
    public void setStatus(int status) {
        LocationStatus.getInstance().saveLocationStatus(status);
        setChanged();
        notifyObservers(NOTIFY_LOCATION_FINISH);
    }

}
