/*
 * Runs the start-up location flow and later decides which city prompt, if any, to show.
 * processAppRun picks a cached city, checks or requests the location permission, starts a location
 * request and reports through AuthorizationCallBack when the permission step is over. The location
 * callbacks and a permission denial record an outcome in status through setStatus, which notifies
 * the java.util.Observable observers. A caller then passes an activity to processCity, which
 * dispatches on that status to cache the located city or open a dialog. One shared instance
 * carries the last fix, the matched city and the open dialog between these steps.
 */
package com.solradex.user.business.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.analytics.AnalyticsOps;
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
import java.util.Calendar;
import java.util.Observable;

public class LocationHelper extends Observable {
    /**
     * Status before any outcome is known; processCity ignores it, as it does a first-run refusal
     * and a normal-run failure.
     */
    public static final int LOCATION_DEFAULT = -1;
    /**第一次定位权限拒绝*/
    public static final int LOCATION_FIRST_REFUSE = 0 ;
    /**第一次定位权限通过,但定位失败*/
    private static final int LOCATION_FIRST_FAILED = 1;
    /**第一次定位权限通过,定位成功*/
    private static final int LOCATION_FIRST_LOCATION_SUCCEED = 2;
    /**普通场景下定位成功*/
    private static final int LOCATION_NORMAL_SUCCEED = 3;
    /**普通场景下定位失败*/
    private static final int LOCATION_NORMAL_FAILED = 4;

    /**
     * Boolean intent extras telling the city picker why it was opened: after a failed first
     * location or, with the next key, after a refused permission.
     */
    public static final String KEY_ENTER_FROM_FIRST_LOCATION_FAILED = "KEY_ENTER_FROM_FIRST_LOCATION_FAILED";
    public static final String KEY_ENTER_FROM_REFUSE_LOCATION = "KEY_ENTER_FROM_REFUSE_LOCATION";
    /**
     * Preference keys holding millisecond timestamps that DateUtil compares by calendar day; this
     * class only writes the dialog key, when the switch prompt is shown.
     */
    public static final String KEY_HAS_SWITCH_CITY = "KEY_HAS_SWITCH_CITY";
    public static final String KEY_SHA_SHOW_SWITCH_CITY_DIALOG = "KEY_SHA_SHOW_SWITCH_CITY_DIALOG";

    private static LocationHelper instance;
    /**
     * Last fix delivered by either location callback; a null here makes processFirstLocationModel
     * show the failure dialog.
     */
    private SMapLocation locationModel;
    /**
     * City matched from the fix, kept so the switch dialog's text and its switch button use the
     * same city.
     */
    private CityInfo locationCity;
    /**
     * Dialog opened by showAddWKDialog or showSwitchCityDialog; their buttons dismiss through this
     * field, so a newer dialog replaces the reference to an older one.
     */
    private DialogFragment dialogFragment;
    /**
     * Latest location outcome, one of the LOCATION_ constants; setStatus writes it and processCity
     * reads it.
     */
    private int status = -1;

    /**
     * Replaced on each processCity call and invoked when the located city becomes current, either
     * at once or from the switch dialog.
     */
    private ProcessLocationCallBack processLocationCallBack;

    private LocationHelper() {
        status = LOCATION_DEFAULT;
    }

    /**
     * The method itself is synchronized, so only one thread at a time reaches the creation check.
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public int getStatus(){
        return status;
    }

    /**
     * Defaults to true when the flag was never saved, so a fresh install counts as a first run.
     */
    private boolean checkAppFirstRun(){
        return LFSaver.getLocal().getBoolean("app_first_run",true);
    }

    private void saveAppHasRun(){
        LFSaver.getLocal().commitBoolean("app_first_run",false);
    }

    /**app启动时，处理定位返回的店城市及选择框等。----仅在启动时调用*/
    public void processAppRun(Activity activity,AuthorizationCallBack authorizationCallBack){
        // Clears the previous outcome so a processCity call before any callback does nothing.
        status = LOCATION_DEFAULT;
        this.authorizationCallBack = authorizationCallBack;
        // Removes every registered observer, so only observers added after this call hear about
        // this run's outcome.
        deleteObservers();
        if(checkAppFirstRun()){
            // A first run starts from the default city and marks the app as run at once, so the
            // next launch takes the normal branch whatever this run's permission answer is.
            showDefaultCity();
            saveAppHasRun();
            appFirstRun(activity);
        }else {
            showLastCity();
            appNormalRun(activity);
            // The normal branch never prompts for permission, so the authorization step ends
            // straight away without waiting for the location result.
            this.authorizationCallBack.authorizationFinish();
        }
    }

    private void appFirstRun(Activity activity){
        // From API 23 Android grants this permission at run time; older systems locate without
        // asking and still use the first-run callback.
        if(Build.VERSION.SDK_INT >= 23){
            if (PermissionManager.getInstance().hasPermission(LFApplication.getIns(), Permission.getLocationPermission())) {
                // With the permission already granted, the last city replaces the default and the
                // normal callback is used, so this outcome arrives as LOCATION_NORMAL_SUCCEED or
                // LOCATION_NORMAL_FAILED rather than a first-run status.
                showLastCity();
                Plugs.getInstance().createMapPlug().startLocation(locationCallback);
                authorizationCallBack.authorizationFinish();
            } else {
                PermissionManager.getInstance().applyPermission(activity, Permission.getLocationPermission(), firstApplyResultAction);
            }
        }else {
            authorizationCallBack.authorizationFinish();
            Plugs.getInstance().createMapPlug().startLocation(firstLocationCallBack);
        }
    }

    private void appNormalRun(Activity activity){
        showLastCity();
        // Only checks the permission; when it is missing, the cached city stays and no location
        // request is made.
        if (PermissionManager.getInstance().hasPermission(activity, Permission.getLocationPermission())) {
            Plugs.getInstance().createMapPlug().startLocation(locationCallback);
        }
    }

    /**
     * Meant to run once an observer learns of a status change; the callback is stored first
     * because the dialogs opened below call it later.
     */
    public void processCity(Activity activity,ProcessLocationCallBack processLocationCallBack,boolean showNewCity){
        this.processLocationCallBack = processLocationCallBack;
        switch (status){
            case LOCATION_DEFAULT:
                break;
            case LOCATION_FIRST_REFUSE:
                break;
            case LOCATION_FIRST_FAILED:
                showLocationFailed(activity);
                break;
            case LOCATION_NORMAL_FAILED:
                break;
            case LOCATION_FIRST_LOCATION_SUCCEED:
                processFirstLocationModel(activity,showNewCity);
                break;
            case LOCATION_NORMAL_SUCCEED:
                processLocationModel(activity);
                break;
            default:
                break;
        }
    }
    /********************应用入口取缓存城市*********************************/
    private void showLastCity() {
        // Makes the last used city current through the cache; showDefaultCity below does the same
        // with the default city.
        LFNowCityCache.onCache(LFNowCityCache.getLastCity());
    }

    private void showDefaultCity(){
        LFNowCityCache.onCache(LFNowCityCache.getDefaultCity());
    }
    /**********************应用入口取缓存城市********************************/

    /**第一次登陆时，定位结果处理*/
    private void processFirstLocationModel(Activity activity, boolean showNewCity){
        if(null != locationModel){
            // Maps the fix's province and city names to a supported city; null means the area is
            // not served and leads to the not-supported dialog.
            locationCity = LFCity.getCityByLocation(locationModel.getProvince(),locationModel.getCity());
            if(null == locationCity){
                showAddWKDialog(activity);
            }else {
                LFNowCityCache.onCache(locationCity);
                // With showNewCity false the located city is still cached but the caller is not
                // told.
                if(showNewCity){
                    processLocationCallBack.showNewCity();
                }
            }
        }else {
            showLocationFailed(activity);
        }
    }

    /**第普通情况下定位结果处理*/
    private void processLocationModel(Activity activity){
        if(null != locationModel){
            locationCity = LFCity.getCityByLocation(locationModel.getProvince(),locationModel.getCity());

            // A prompt is considered only for a supported city that differs from the last used
            // one; a match or an unknown city changes nothing.
            if(null != locationCity && !locationCity.sameAs(LFNowCityCache.getLastCity())){
                processTowDays(activity);
            }
        }
    }

    /**处理定位城市与最近使用城市不同的情况，当天未切换过城市且未提示过时才弹窗*/
    private void processTowDays(Activity activity){
        // Prompts only when both the last city switch and the last prompt fall on an earlier
        // calendar day than today.
        if(DateUtil.isDifferentDate()){
            showSwitchCityDialog(activity);
        }
    }
    /**切换到新城市后的回调*/
    public interface ProcessLocationCallBack{
        void showNewCity();
    }


    /**定位授权流程结束的回调*/
    public interface AuthorizationCallBack{
        void authorizationFinish();
    }

    /**
     * Set by processAppRun before any branch can use it; each branch reaches authorizationFinish
     * directly or through firstApplyResultAction.
     */
    private AuthorizationCallBack authorizationCallBack;

    /**定位回调*/
    private SMapLocationCallback firstLocationCallBack = new SMapLocationCallback() {
        // Used only when a first run must ask for the permission or runs below API 23; the fix is
        // stored on the shared instance and announced with a first-run status.
        @Override
        public void onLocationSuccess(SMapLocation location) {
            getInstance().locationModel = location;
            setStatus(LOCATION_FIRST_LOCATION_SUCCEED);
        }

        @Override
        public void onLocationFail(String s) {
            setStatus(LOCATION_FIRST_FAILED);
        }
    };

    /**
     * Answer to the first-run permission request: a grant starts a first-run location request, a
     * denial records LOCATION_FIRST_REFUSE with no location attempt.
     */
    private PermissionResultAction firstApplyResultAction = new PermissionResultAction() {
        @Override
        public void onGranted() {
            authorizationCallBack.authorizationFinish();
            Plugs.getInstance().createMapPlug().startLocation(firstLocationCallBack);
        }

        @Override
        public void onDenied(ArrayList<String> permissions) {
            authorizationCallBack.authorizationFinish();
            setStatus(LOCATION_FIRST_REFUSE);
        }
    };

    private SMapLocationCallback locationCallback = new SMapLocationCallback() {
        // Used on normal runs and on a first run where the permission was already granted.
        @Override
        public void onLocationSuccess(SMapLocation location) {
            getInstance().locationModel = location;
            setStatus(LOCATION_NORMAL_SUCCEED);
        }

        @Override
        public void onLocationFail(String s) {
            setStatus(LOCATION_NORMAL_FAILED);
        }
    };
    /*********定位弹窗*********/
    public void showAddWKDialog(final Activity activity) {
        // Not-supported-city dialog: the detail button opens the cooperation page in an H5 screen,
        // and both buttons log a click event and close the dialog.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "dialog");
        builder.setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
            @Override
            public View getCustomerView(String tag) {
                View customView = View.inflate(activity, R.layout.dialog_not_support_city, null);
                // Fixes the width at 274 dp converted to pixels and lets the height follow the
                // content.
                customView.setLayoutParams(new ViewGroup.LayoutParams(LFUiOps.dip2px(274), ViewGroup.LayoutParams.WRAP_CONTENT));
                customView.findViewById(R.id.btn_not_support_dialog_goto_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsOps.addClickEvent("1026096");
                        Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(
                                activity, 10
                                , ""
                                , UserOtherUrls.getCooprationUrl());
                        dialogFragment.dismiss();
                    }
                });
                customView.findViewById(R.id.btn_user_main_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsOps.addClickEvent("1026126");
                        dialogFragment.dismiss();
                    }
                });
                return customView;
            }
        }).setSpaceAble(false);
        // Only an LFBaseActivity supplies the needed fragment manager; for any other activity no
        // dialog appears and dialogFragment keeps its old value.
        if (activity instanceof LFBaseActivity) {
            dialogFragment = LFDialogOps.showDialogFragment(((LFBaseActivity) activity).getSupportFragmentManager(), builder.create());
        }
    }

    private void showLocationFailed(final Activity activity){
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "dialog");
        // Back is disabled, so the button is the way on; it opens the city picker for a result,
        // flagged as coming from a failed first location.
        builder.setDialogContext("定位失败\n请手动选择您的城市")
                .setSingleText("去选择")
                .setSpaceAble(false)
                .setBackAble(false)
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String type) {
                        Intent intent = new Intent(activity, LFSwitchCityActivity.class);
                        intent.putExtra(KEY_ENTER_FROM_FIRST_LOCATION_FAILED,true);
                        activity.startActivityForResult(intent, REQUEST_CODE.START_SWITCH_CITY_ACTIVITY.CODE);
                    }
                });
        if (activity instanceof LFBaseActivity) {
            // Unlike the other two dialogs, this one is not stored in dialogFragment.
            LFDialogOps.showDialogFragment(((LFBaseActivity) activity).getSupportFragmentManager(), builder.create());
        }
    }

    /**定位城市与最近使用城市不同时，提示是否切换到定位城市*/
    private void showSwitchCityDialog(final Activity activity) {
        // Asks whether to switch to the located city; switching caches locationCity and calls
        // processLocationCallBack, while cancelling only closes the dialog.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "dialog");
        builder.setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
            @Override
            public View getCustomerView(String tag) {
                View customView = View.inflate(activity, R.layout.view_home_switch_city_notify, null);
                customView.setLayoutParams(new ViewGroup.LayoutParams(LFUiOps.dip2px(274), ViewGroup.LayoutParams.WRAP_CONTENT));

                customView.findViewById(R.id.switch_city_right_btn_txt).setOnClickListener(new View.OnClickListener() {  //按钮：切换
                    @Override
                    public void onClick(View v) {
                        AnalyticsOps.addClickEvent("1026125");
                        dialogFragment.dismiss();
                        LFNowCityCache.onCache(locationCity);
                        processLocationCallBack.showNewCity();
                    }
                });

                customView.findViewById(R.id.switch_city_left_btn_txt).setOnClickListener(new View.OnClickListener() {  //按钮：取消
                    @Override
                    public void onClick(View view) {
                        AnalyticsOps.addClickEvent("1026124");
                        dialogFragment.dismiss();
                    }
                });
                // Four text pieces are paired in order with four styles, so both city names get
                // the coloured style and the fixed text the black one.
                SpannableUtil spannableUtil = new SpannableUtil(activity);
                CharSequence editPointText = spannableUtil.getString(
                        "定位到您目前所在城市为"
                        , locationCity.getCityName()
                        , "\n是否切换到"
                        , locationCity.getCityName()
                        , R.style.text_17_black, R.style.text_17_92a7c3, R.style.text_17_black, R.style.text_17_92a7c3);
                ((TextView) customView.findViewById(R.id.switch_city_content_text)).setText(editPointText);
                return customView;
            }
        }).setSpaceAble(false);
        if (activity instanceof LFBaseActivity) {
            // The time is saved before the dialog appears, so DateUtil blocks further prompts for
            // the rest of the day even if this one is ignored.
            LFSaver.getLocal().commitLong(KEY_SHA_SHOW_SWITCH_CITY_DIALOG,System.currentTimeMillis());
            dialogFragment = LFDialogOps.showDialogFragment(((LFBaseActivity) activity).getSupportFragmentManager(), builder.create());
        }
    }

    /**拒绝定位权限后，跳转选择城市界面*/
    public void startCityActivity(Activity activity){
        // Started without a result code, unlike the picker opened from the failure dialog.
        Intent intent = new Intent(activity, LFSwitchCityActivity.class);
        intent.putExtra(KEY_ENTER_FROM_REFUSE_LOCATION,true);
        activity.startActivity(intent);
    }

    public static class DateUtil{
        static boolean isDifferentDate() {
            // A missing timestamp reads as 0, the epoch, which is an earlier day than today, so no
            // record lets the check pass.
            long lastSwitchCityTime = LFSaver.getLocal().getLong(KEY_HAS_SWITCH_CITY,0);
            long lastSwitchDialogTime = LFSaver.getLocal().getLong(KEY_SHA_SHOW_SWITCH_CITY_DIALOG,0);
            Calendar switchCityCalendar = Calendar.getInstance();
            switchCityCalendar.setTimeInMillis(lastSwitchCityTime);
            Calendar switchDialogCalendar = Calendar.getInstance();
            switchDialogCalendar.setTimeInMillis(lastSwitchDialogTime);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            // Both must be earlier days: a city switch or a prompt earlier today blocks the
            // prompt.
            return dateBefore(switchCityCalendar, now) && dateBefore(switchDialogCalendar, now);
        }

        /**
         * Compares year, then month, then day of month, true only when day1 is on a strictly
         * earlier date; for example, the same year and month with days 4 and 9 gives true, while
         * two times on the same date give false.
         */
        private static boolean dateBefore(Calendar day1, Calendar day2) {
            if (day1.get(Calendar.YEAR) < day2.get(Calendar.YEAR)) {
                return true;
            }

            if (day1.get(Calendar.YEAR) > day2.get(Calendar.YEAR)) {
                return false;
            }

            if (day1.get(Calendar.MONTH) < day2.get(Calendar.MONTH)) {
                return true;
            }

            if (day1.get(Calendar.MONTH) > day2.get(Calendar.MONTH)) {
                return false;
            }
            if (day1.get(Calendar.DAY_OF_MONTH) < day2.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
            return false;
        }
    }

    /**
     * java.util.Observable notifies only after setChanged, so without it notifyObservers would do
     * nothing; observers run on the thread that delivered the outcome.
     */
    public void setStatus(int status) {
        this.status = status;
        setChanged();
        notifyObservers();
    }
}
