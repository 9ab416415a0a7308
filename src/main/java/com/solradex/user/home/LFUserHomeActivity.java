/*
 * Runs the app's home screen: a four-tab fragment host plus the app-wide work that hangs off it,
 * such as version updates, logout dialogs, deep-link intents, red-point badges and the DLNA and
 * download services. onCreate builds the tabs, starts the DLNA service and binds DownloadService,
 * and onDestroy undoes all three. Outside triggers arrive as intents in onNewIntent (an ACTION_KEY
 * switch, then the evoke extras), as EventBus events in the onEventMainThread overloads, and as
 * BottomBarObserver notifications in update. The presenter drives the update flow by calling back
 * showNewVersionDialog, processVersionUpdate and exitUpdateDialog. A forced update downloads the
 * APK through WKDUtil, reports progress to mDownloadViewUpdater, then installs the file and
 * finishes the activity.
 */
package com.solradex.user.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenrefen.library.component.logger.Logger;
import com.zenrefen.library.component.player.dlna.engine.DLNAContainer;
import com.zenrefen.library.component.player.dlna.service.DLNAService;
import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.model.SyncMessage;
import com.solradex.base.util.FileUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.components.download.DownloaderHelper;
import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.net.business.model.UpdatePatchInfo;
import com.solradex.net.downloader.WKDUtil;
import com.solradex.net.downloader.callback.SimpleDownloadCallback;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapIRModel;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHomeActivityUI;
import com.solradex.user.bridge.presenter.HomeActivityPresenter;
import com.solradex.user.business.download.DownloadBinder;
import com.solradex.user.business.download.DownloadService;
import com.solradex.user.business.download.DownloadTask;
import com.solradex.user.business.download.DownloadViewUpdater;
import com.solradex.user.business.evoker.ExternalEvoker;
import com.solradex.user.business.home.BottomBarObserver;
import com.solradex.user.business.home.LFHomeFragment;
import com.solradex.user.business.home.LFWkHelpFindActivity;
import com.solradex.user.business.home.message.RedPoint;
import com.solradex.user.business.home.message.WkHomeRedPointHelper;
import com.solradex.user.business.mine.MineFragment;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.push.LFPushRegister;
import com.solradex.user.business.update.WkUpdateHelper;
import com.solradex.user.business.userinfo.UserInterestHelper;
import com.solradex.user.business.userinfo.UserStatusHelper;
import com.solradex.user.business.util.BottomBarHelper;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.LFFragmentTabHost;
import com.solradex.widget.dialog.BaseDialogFragment;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class LFUserHomeActivity extends LFBaseServiceActivity implements IHomeActivityUI, Observer {
    private LFFragmentTabHost mTabHost;
    /**
     * Time of the last back press that showed the exit toast on the home tab. It starts at 0, so
     * the first such press always falls in the show-toast branch, which creates mToast before the
     * cancel branch can run.
     */
    private long LastBackTime = 0;
    private Toast mToast;
    /**
     * Stays null until mDownloadServiceConnection connects, which happens after onCreate's
     * bindService call. A non-forced update requested before then is turned away with a toast.
     */
    private DownloadBinder mDownloadBinder;

    /**
     * Set only by showForceUpdateDialog and read by mDownloadCallback, so progress for a forced
     * update only shows once that dialog exists.
     */
    private DownloadViewUpdater mDownloadViewUpdater;

    /**
     * Created in onCreate before the layout is set. It calls back into the IHomeActivityUI methods
     * of this activity.
     */
    private HomeActivityPresenter presenter;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void showNewVersionDialog(final DialogExchangeModel exchangeModel){
        // Any update dialog already shown under the "UPDATE" tag is dismissed first, so only one
        // is ever visible.
        if( getSupportFragmentManager().findFragmentByTag("UPDATE")!=null ){
            ((BaseDialogFragment)(getSupportFragmentManager().findFragmentByTag("UPDATE"))).dismissSelf();
        }
        // The dialog's type, tag and buttons all come from the model the presenter built.
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), exchangeModel);
    }


    @Override
    public void processVersionUpdate(String version, String apkUrl, boolean isForced){
        // Both update paths first dismiss any visible "UPDATE" dialog, so the download UI replaces
        // the prompt.
        if( getSupportFragmentManager().findFragmentByTag("UPDATE")!=null ){
            ((BaseDialogFragment)(getSupportFragmentManager().findFragmentByTag("UPDATE"))).dismissSelf();
        }
        // A forced update shows the blocking progress dialog first, so mDownloadViewUpdater is set
        // when mDownloadCallback starts firing. The download uses a single child task. For version
        // "3.2.0" the file is saved as "wkzf_3.2.0.apk" in the APK directory.
        if( isForced ){
            showForceUpdateDialog();
            WKDUtil.init(getApplication())
                    .url(apkUrl)
                    .childTaskCount(1)
                    .path(DownloaderHelper.getApkFilePath(this))
                    .name("wkzf_" + version + ".apk")
                    .build()
                    .start(mDownloadCallback);
        }else{
            // The optional path goes through the bound DownloadService instead. If the binder has
            // not connected yet, the user gets a failure toast and nothing is downloaded.
            if(mDownloadBinder == null) {
                ToastUtil.show(this, "哎哟，有点异常，下载失败");
                return;
            }
            // Same path and name pattern as the forced path. The title and description are given
            // to the service for its own progress display.
            DownloadTask downloadTask = new DownloadTask()
                    .setUrl(apkUrl)
                    .setPath(DownloaderHelper.getApkFilePath(this))
                    .setName("wkzf_" + version + ".apk")
                    .setTitle("悟空找房正在下载中...")
                    .setDescription("下载版本:"+version);
            mDownloadBinder.startDownload(getApplication(), downloadTask);
            ToastUtil.show(this, "悟空找房正在下载中...");
        }
    }



    @Override
    public void exitUpdateDialog(boolean isForced, String newVersion){
        // Declining a forced update finishes the activity. Declining an optional one records the
        // version, which the cache keeps as the version to skip.
        if(isForced) {
            quitApp();
        }else{
            if( getSupportFragmentManager().findFragmentByTag("UPDATE")!=null ){
                ((BaseDialogFragment)(getSupportFragmentManager().findFragmentByTag("UPDATE"))).dismissSelf();
            }
            LFGlobalCache.getIns().setAvoidUpdateVersion(newVersion);
        }
    }


    /*********************以下用于处理外部跳转到指定tab页面 *************************/
    public void jumpToTabPage(String tabTag){
        // Tags other than the four tab tags are ignored, so a bad external value leaves the
        // current tab unchanged.
        if( TAB_USER_TAG.equals(tabTag)
                || TAB_MESSSAGE_TAG.equals(tabTag)
                || TAB_DISCOVERY_TAG.equals(tabTag)
                || TAB_MINE_TAG.equals(tabTag)){
            mTabHost.setCurrentTabByTag(tabTag);
        }
    }

    /**
     * Opens the find-a-home help page (a push of type 16).
     */
    public void showWKHelp() {
        startActivity(new Intent(this, LFWkHelpFindActivity.class));
    }

    /**
     * Feeds a RedPoint with id 11 straight into the red-point handler, the same id raised for new
     * discovery messages.
     */
    public void setFindDotIsShow(boolean isShow){
        onEventMainThread(new RedPoint(11,isShow));
    }

    /************** 以上用于处理外部跳转到指定tab页面 *************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LFApplication.getIns().inHomePage();
        // handleCitySelected runs before setContentView, so it must not need this activity's
        // views.
        presenter = new HomeActivityPresenter(this);
        presenter.handleCitySelected();
        setContentView(R.layout.activity_main);
        // Turns on EventBus delivery for this activity, which the onEventMainThread overloads
        // below depend on.
        setEventBusEnable(true);
        intHomeActivityView();
        // Registers for bottom-bar reload notices (see update) and then paints the bar once right
        // away. onDestroy removes the registration.
        BottomBarObserver.getInstance().addObserver(this);
        updateBottomBar();
        startDLNAService();

        // A cold start can carry evoke extras just as onNewIntent can, so they are handled here
        // too.
        handleEvokeArg();
        // Binding is asynchronous, and mDownloadBinder is filled in later by the connection
        // callback. It is unbound in onDestroy.
        bindService(new Intent(LFUserHomeActivity.this, DownloadService.class), mDownloadServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badges and the push binding are refreshed on every resume so they reflect changes made
        // while the activity was in the background.
        UserInterestHelper.getIns().syncUserInterestInfo();
        WkHomeRedPointHelper.checkDiscoveryRP(this);
        WkHomeRedPointHelper.checkMsgRedPoint(this);
        LFPushRegister.getIns().onActiveBindPush();

        // The version check is skipped while a forced or optional update dialog is showing.
        // Without this, every resume would stack another update dialog.
        if(getSupportFragmentManager().findFragmentByTag("FORCE_UPDATE")!=null) return;
        if(getSupportFragmentManager().findFragmentByTag("UPDATE")!=null)return;
        presenter.getVersionInfo();

    }

    @Override
    public void checkPatchInfo(UpdatePatchInfo updatePatchInfo){

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) return;
        // A missing ACTION_KEY reads as 0, which hits the default branch and only processes the
        // evoke extras below.
        int actionKey = intent.getIntExtra("ACTION_KEY", 0);
        switch (actionKey) {
            case 5:
                handleTokenInvalid(intent.getStringExtra("MSG_KEY"));
                break;
            case 6:
                handleForceExit(intent.getStringExtra("MSG_KEY"));
                break;
            case 3:
                Fragment discoveryFrag = getTabFragment(TAB_DISCOVERY_TAG);
                long columnId = intent.getLongExtra("columnId", 0);
                String columnName = intent.getStringExtra("columnName");
                // A non-zero columnId wins. The name is used only when the id is 0 and a name is
                // present. For example, id 0 with name "news" opens by name, while id 0 with no
                // name opens with id 0.
                if (null != discoveryFrag) {
                    //通过Id启动，有id就用id启动，没有id看看有没有name，有就用name启动
                    if (columnId != 0 || TextUtils.isEmpty(columnName)) {
                        Plugs.getInstance().createDiscoveryPlugin().startAppointFragment(discoveryFrag, columnId);
                    } else {
                        Plugs.getInstance().createDiscoveryPlugin().startAppointFragment(discoveryFrag, columnName);
                    }
                } else {
                    //没有初始化的是，通过arg进行初始化
                    if (columnId != 0 || TextUtils.isEmpty(columnName)) {
                        // When the discovery fragment does not exist yet, the target column is
                        // written into the bundle the tab host keeps for that tag, so the fragment
                        // is set up from its arguments when the tab is selected below.
                        mTabHost.getCurrentBundleByTag(TAB_DISCOVERY_TAG).putLong("columnId", columnId);
                    } else {
                        mTabHost.getCurrentBundleByTag(TAB_DISCOVERY_TAG).putString("columnName", columnName);
                    }
                }
                mTabHost.setCurrentTabByTag(TAB_DISCOVERY_TAG);
                break;
            case 4:
                mTabHost.setCurrentTabByTag(TAB_MINE_TAG);
                break;
            case 1: {
                mTabHost.setCurrentTabByTag(TAB_USER_TAG);
                break;

            }
            case 17: {
                // Cases 17, 18 and 19 differ only in the biz type given to the map screen: 1, 0
                // and 4. The home tab is selected 200 ms after the map activity starts, so the
                // user returns to the home tab.
                SMapIRModel mapIRParam1 = new SMapIRModel();
                mapIRParam1.setBizType(1);
                Plugs.getInstance().createMapPlug().startHouseMapActivity(this, mapIRParam1, -1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTabHost.setCurrentTabByTag(LFUserHomeActivity.TAB_USER_TAG);
                    }
                }, 200);
                break;
            }
            case 18: {
                SMapIRModel mapIRParam = new SMapIRModel();
                mapIRParam.setBizType(0);
                Plugs.getInstance().createMapPlug().startHouseMapActivity(this, mapIRParam, -1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTabHost.setCurrentTabByTag(LFUserHomeActivity.TAB_USER_TAG);
                    }
                }, 200);
                break;
            }
            case 19: {
                SMapIRModel mapIRParam2 = new SMapIRModel();
                mapIRParam2.setBizType(4);
                Plugs.getInstance().createMapPlug().startHouseMapActivity(this, mapIRParam2, -1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTabHost.setCurrentTabByTag(LFUserHomeActivity.TAB_USER_TAG);
                    }
                }, 200);
                break;
            }
            default:
                break;
        }
        // The new intent replaces the stored one before handleEvokeArg runs, because
        // handleEvokeArg reads getIntent().
        setIntent(intent);
        handleEvokeArg();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are routed. A cancelled or failed result from any of these
        // screens is ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_MINE_FRAG.CODE) {
                MineFragment mineFragment = (MineFragment) getTabFragment(TAB_MINE_TAG);
                if (mineFragment != null) {
                    mineFragment.loginSucceed();
                }
            } else if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY_FOR_EVOKE.CODE) {
                // After a login started for an external evoke succeeds, the evoke extras still in
                // the current intent are processed again.
                handleEvokeArg();
            } else if (requestCode == REQUEST_CODE.SETTING_FROM_HOME.CODE) {
                // The settings screen asks the app to exit by returning an EXIT extra set to true.
                // A null data intent leaves the app running.
                if (data != null && data.getBooleanExtra("EXIT", false)) {
                    quitApp();
                }
            } else if (requestCode == REQUEST_CODE.START_SWITCH_CITY_ACTIVITY.CODE) {
                LFHomeFragment lfHomeFragment = (LFHomeFragment) getTabFragment(TAB_USER_TAG);
                if (lfHomeFragment != null) {
                    lfHomeFragment.backFromSwitchCity(data);
                }

            } else if (requestCode == LFHomeFragment.REQUEST_CODE_SET_INTENTION
                    ||requestCode == LFHomeFragment.REQUEST_CODE_MODIFY_INTENTION){
                LFHomeFragment lfHomeFragment = (LFHomeFragment) getTabFragment(TAB_USER_TAG);
                if(lfHomeFragment!=null){
                    lfHomeFragment.backFromSetIntent();
                }
            }
        }

    }


    @Override
    public void onBackPressed() {

        // Both calls go through the plugin layer by method name. A null or false answer from
        // "isCanBack" means the tab has no internal back stack to pop.
        Fragment tabFrag = getTabFragment(mTabHost.getCurrentTabTag());
        Object isCanBack = Plugs.getInstance().invokeValue(tabFrag, "isCanBack");
        if (null != isCanBack && (boolean) isCanBack) {
            Plugs.getInstance().invokeVoid(tabFrag, "goBack");
        } else {
            // Back from any other tab returns to the home tab. Only on the home tab does back
            // count toward exiting.
            if (!mTabHost.getCurrentTabTag().equals(TAB_USER_TAG)) {
                mTabHost.setCurrentTabByTag(TAB_USER_TAG);
            } else {
                // Two presses within 2500 ms exit the app. Example: a press at 10000 ms shows the
                // toast, a press at 11500 ms (1500 ms later) quits, and a press at 13000 ms (3000
                // ms later) shows the toast again.
                if ((System.currentTimeMillis() - LastBackTime) > 2500) {
                    LastBackTime = System.currentTimeMillis();
                    if (mToast == null) {
                        mToast = ToastUtil.getCommonToast(this, "再点一次退出应用");
                    }
                    mToast.show();
                } else {
                    mToast.cancel();
                    quitApp();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // deleteObservers clears every observer of the shared BottomBarObserver, not only this
        // activity.
        if (BottomBarObserver.getInstance().countObservers() > 0) {
            BottomBarObserver.getInstance().deleteObservers();
        }
        // Pairs with the bindService call in onCreate, and it runs before super.onDestroy.
        unbindService(mDownloadServiceConnection);
        stopDLNAService();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void update(Observable observable, Object o) {
        // Only the string "LoadBottomBar" triggers a repaint. Any other argument, including null,
        // is ignored.
        if (null != o && o instanceof String && o.equals("LoadBottomBar")) {
            Logger.i("update-----");
            updateBottomBar();
        }
    }

    /**
     * 处理从外部进入的动作
     */
    private void handleEvokeArg() {
        // Only evoke type 17 with a non-empty value is acted on. A missing type reads as -1, and a
        // missing or empty value returns early.
        if (null != getIntent().getExtras()) {
            Bundle bundle = getIntent().getExtras();
            int screenEvokeType = bundle.getInt("key_evoke_type", -1);
            String screenEvokeValue = bundle.getString("key_evoke_value", "");
            if (TextUtils.isEmpty(screenEvokeValue)) return;
            if (screenEvokeType == 17) {

                jumpToTabPage(LFUserHomeActivity.TAB_USER_TAG);
                String data = bundle.getString("key_evoke_value", "");

                // In non-production builds the raw evoke payload is also written to a file before
                // it is handled.
                if (!LFAppConfigOps.isProduction())
                    FileUtil.writeEvokeInfoToFile(data);

                // The home tab is selected first, so whatever screen ExternalEvoker opens sits
                // above the home tab.
                ExternalEvoker.onExternalCallEvoke(LFUserHomeActivity.this, data);
            }
        }
    }

    /*************
     * 以下为UI以及与UI相关处理
     **************/
    private final static String TAB_USER_TAG = "tab_user_tag";
    /**
     * These tags name the tabs in mTabHost and are also the keys getTabFragment uses to look up
     * each tab's fragment.
     */
    private final static String TAB_MESSSAGE_TAG = "tab_message_tag";
    private final static String TAB_DISCOVERY_TAG = "tab_discovery_tag";
    private final static String TAB_MINE_TAG = "tab_mine_tag";
    /**
     * Holds the dialog from showDialog. Its buttons dismiss it through this field, which is
     * assigned when showDialogFragment returns.
     */
    private DialogFragment dialogFragment;




    private void intHomeActivityView() {
        Fragment discoveryFrag = null;
        Fragment conversationFrag = null;

        // These plugin fragments are used only for their class, and for the conversation
        // fragment's arguments. The tab host is given the class and creates the tab's own
        // instance.
        discoveryFrag = Plugs.getInstance().createDiscoveryPlugin().getDiscoveryFragment();
        conversationFrag = Plugs.getInstance().createImPlug().getConversationFrag();

        mTabHost = (LFFragmentTabHost) findViewById(R.id.tab_host);
        // setUp must run before addTab. The click listener replaces direct tab switching, so every
        // tap passes through mOnTabClickListener.
        mTabHost.setUp(this, getSupportFragmentManager(), R.id.tab_index, R.id.tab_content);
        listenView(R.id.tab_user, mOnTabClickListener);
        listenView(R.id.tab_message, mOnTabClickListener);
        listenView(R.id.tab_discovery, mOnTabClickListener);
        listenView(R.id.tab_mine, mOnTabClickListener);
        //初始化tab的bundle的装载内容

        mTabHost.addTab(TAB_USER_TAG, LFHomeFragment.class, new Bundle(), R.id.tab_user);
        mTabHost.addTab(TAB_MESSSAGE_TAG, conversationFrag.getClass(), conversationFrag.getArguments(), R.id.tab_message);
        mTabHost.addTab(TAB_DISCOVERY_TAG, discoveryFrag.getClass(), new Bundle(), R.id.tab_discovery);
        mTabHost.addTab(TAB_MINE_TAG, MineFragment.class, new Bundle(), R.id.tab_mine);
        // The home tab is always the first tab shown.
        mTabHost.setCurrentTabByTag(TAB_USER_TAG);

    }

    private View.OnClickListener mOnTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid double taps are dropped so one tap cannot switch tabs twice or post two syncs.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            int i = v.getId();
            if (i == R.id.tab_user) {
                mTabHost.setCurrentTabByTag(TAB_USER_TAG);
            } else if (i == R.id.tab_message) {
                // Tapping the message tab while it is already showing posts a SyncMessage instead
                // of switching. Entering the tab marks all system messages read and then rechecks
                // the message badge.
                if (mTabHost.getCurrentTabTag().equals(TAB_MESSSAGE_TAG)) {

                    EventBus.getDefault().post(new SyncMessage());
                } else {
                    mTabHost.setCurrentTabByTag(TAB_MESSSAGE_TAG);
                    LFAppMsgOps.makeAllSysMsgRead();
                    WkHomeRedPointHelper.checkMsgRedPoint(LFUserHomeActivity.this);
                }
            } else if (i == R.id.tab_discovery) {
                mTabHost.setCurrentTabByTag(TAB_DISCOVERY_TAG);
                // Opening the discovery tab hides its dot through the same RedPoint path the
                // events use.
                setFindDotIsShow(false);
            } else if (i == R.id.tab_mine) {
                mTabHost.setCurrentTabByTag(TAB_MINE_TAG);
            }
        }
    };

    private void updateBottomBar() {
        BottomBarHelper helper = new BottomBarHelper();
        // BottomBarHelper sets the icons on the four tab views. It runs at creation and again on
        // each "LoadBottomBar" notice.
        helper.setTabBarIcon(findViewById(R.id.tab_user), findViewById(R.id.tab_message), findViewById(R.id.tab_discovery), findViewById(R.id.tab_mine));

    }

    /**
     * 处理用户时效退出事件
     */
    private void handleTokenInvalid(final String tips) {
        // The user is moved to the home tab and logged out before the dialog appears, so the
        // dialog sits over a logged-out home screen.
        mTabHost.setCurrentTabByTag(TAB_USER_TAG);
        UserStatusHelper.getIns().onLoginOut(null);
        showLogoutAnomalyDialog(tips);
    }

    /**
     * 处理强制退出
     */
    private void handleForceExit(final String tips) {
        //跳转到首页
        mTabHost.setCurrentTabByTag(TAB_USER_TAG);
        //执行注销
        UserStatusHelper.getIns().onLoginOut(null);
        showForceExitInfoDialog(tips);
    }

    /*
    *处理强制下线的提示信息
    * */
    private void showForceExitInfoDialog(String tips){
        String dialogContent = "";

        // An empty or null tips string falls back to a fixed message. Otherwise the
        // server-supplied text is shown as is.
        if (TextUtils.isEmpty(tips)) {
            dialogContent = "您的账号使用情况异常，已经退出登录，如有问题请拨打客服热线：400-555-0100 进行咨询";
        } else {
            dialogContent = tips;
        }

        // The dialog can't be dismissed by back or by tapping outside. Its only button clears the
        // home fragment's intent state, if that fragment exists.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "force_exit");
        builder.setDialogContext(dialogContent)
                .setBackAble(false)
                .setSingleText("知道了")
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        LFHomeFragment lfHomeFragment = (LFHomeFragment) getTabFragment(TAB_USER_TAG);
                        if (lfHomeFragment != null) {
                            lfHomeFragment.clearIntent();
                        }
                    }
                })
                .setSpaceAble(false);
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create());

    }

    /**
     * 参照设备显示的提示
     */
    private void showLogoutAnomalyDialog(String tips){
        String dialogContent = "";

        if (TextUtils.isEmpty(tips)) {
            // With no tips, the message is built as a date pattern. The non-ASCII text is copied
            // literally, and only MM/dd HH:mm is replaced, by the current time when the dialog is
            // built.
            SimpleDateFormat sdf = new SimpleDateFormat("您的账号于MM/dd HH:mm在另一台设备登录，请确认是否为本人操作");
            dialogContent = sdf.format(new Date());
        } else {
            dialogContent = tips;
        }

        // This two-button dialog also can't be dismissed by back or by tapping outside, so the
        // user must pick re-login or exit.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "info");
        builder.setBackAble(false)
                .setSpaceAble(false)
                .setDialogContext(dialogContent)
                .setPositiveText("重新登录")
                .setNegativeText("退出")
                .setExecuteDialogFragmentCallBack(mUerLogoutAnomalyDialog);
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create());
    }

    /**
     * Re-login opens LoginActivity for a result. Exit only clears the home fragment's intent state
     * and keeps the user logged out on the home tab.
     */
    private ExecuteDialogFragmentCallBack mUerLogoutAnomalyDialog = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String tag) {
            //重新登录
            startActivityForResult(new Intent(LFUserHomeActivity.this, LoginActivity.class), REQUEST_CODE.LOGIN_ACTIVITY.CODE);
        }

        @Override
        public void onNegativeBtnClick(String tag) {
            //退出
            LFHomeFragment lfHomeFragment = (LFHomeFragment) getTabFragment(TAB_USER_TAG);
            if (lfHomeFragment != null) {
                lfHomeFragment.clearIntent();
            }
        }
    };

    /*  DLNA  multiScreen  */
    private void startDLNAService() {
        // The shared DLNA container is cleared before the service starts, so no entries from an
        // earlier run survive. stopDLNAService is called from onDestroy.
        DLNAContainer.getInstance().clear();
        final Intent intent = new Intent(getApplicationContext(), DLNAService.class);
        startService(intent);
    }

    private void stopDLNAService() {
        final Intent intent = new Intent(getApplicationContext(), DLNAService.class);
        stopService(intent);
    }

    private ServiceConnection mDownloadServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast directly to DownloadBinder, so this connection works only with
            // the in-process DownloadService bound in onCreate.
            mDownloadBinder = (DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Every exit path in this activity ends here, and it only finishes this activity.
     */
    private void quitApp(){
        finish();
    }


    /************ 公用方法  ****************/
    private void showForceUpdateDialog() {
        // Shows the blocking forced-update dialog and keeps the updater it returns for
        // mDownloadCallback to drive.
        mDownloadViewUpdater =  new WkUpdateHelper().showForceUpdateDialog(this);
    }

    /*************
     * 以下为 UI响应
     *****/
    @SuppressWarnings("unused")
    public void onEventMainThread(WkEvent.CommonEvent commonEvent) {
        // Only New_Discovery_Msg is handled. It lights the same id-11 red point that
        // setFindDotIsShow controls.
        if (commonEvent == WkEvent.CommonEvent.New_Discovery_Msg) {
            onEventMainThread(new RedPoint(11, true));
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LFImMessage imMessage) {
        RedPoint redPoint = new RedPoint(10, true);
        // A new IM message sets red point 10 and carries the current unread count as its content.
        redPoint.setContent(WkHomeRedPointHelper.getUnreadMsgNum(LFUserHomeActivity.this));
        onEventMainThread(redPoint);

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SysMsgModel message) {
        // A system message lights red point 10 with no count.
        RedPoint redPoint = new RedPoint(10, true);
        onEventMainThread(redPoint);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RedPoint redPoint) {
        // Every badge change, whether from an event or a direct call, ends in this one method.
        WkHomeRedPointHelper.updateRedPoint(mTabHost, redPoint);
    }



    /**
     * 点击动画效果
     */
    private void clickAnimation(View view) {
        // Each axis scales 1.0 to 0.85 to 1.1 to 0.85 and back to 1.0, so the view ends at its
        // normal size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f,0.85f,1.1f,0.85f,1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f,0.85f,1.1f,0.85f,1.0f);
        //组合动画，在播放动画时，可以同时播放多个动画
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX,scaleY);
        // The 500 ms covers all four steps of each animator, and both axes play together.
        set.setDuration(500);
        set.start();
    }

    private <T extends Fragment> T getTabFragment(String tabTag) {
        // The cast is unchecked and the result is null when no fragment carries that tag. Callers
        // null-check, because a tab's fragment may not have been created yet.
        return (T) getSupportFragmentManager().findFragmentByTag(tabTag);
    }

    public void showDialog() {
        DialogExchangeModel.DialogExchangeModelBuilder builder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "dialog");
        builder.setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
            @Override
            public View getCustomerView(String tag) {
                // The custom view is given a fixed width of 274 dp converted to pixels, and its
                // height wraps its content.
                View contentView = View.inflate(LFUserHomeActivity.this, R.layout.dialog_not_support_city, null);
                contentView.setLayoutParams(new ViewGroup.LayoutParams(LFUiOps.dip2px(274),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                contentView.findViewById(R.id.btn_not_support_dialog_goto_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(LFUserHomeActivity.this, 10, "", UserOtherUrls.getCooprationUrl());
                        // Both buttons dismiss through the dialogFragment field. This works
                        // because the buttons can only be tapped after showDialogFragment has
                        // returned and the field is set.
                        dialogFragment.dismiss();
                    }
                });
                contentView.findViewById(R.id.btn_user_main_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFragment.dismiss();
                    }
                });
                return contentView;
            }
        });
        builder.setSpaceAble(false);
        dialogFragment = LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create());
    }

    /**
     * Receives callbacks only from the forced-update WKDUtil download. Progress callbacks are
     * passed on only when the forced dialog's updater exists.
     */
    private SimpleDownloadCallback mDownloadCallback = new SimpleDownloadCallback(){
        @Override
        public void onStart(int downloadId, long fileSize, long currentOffset, float progress) {
            if(mDownloadViewUpdater != null) mDownloadViewUpdater.onStart(fileSize, currentOffset, progress);
        }

        @Override
        public void onProgress(int downloadId, long fileSize, long offset, float progress) {
            if(mDownloadViewUpdater != null) mDownloadViewUpdater.onProgress(fileSize, offset, progress);
        }
        @Override
        public void onPause(int downloadId) {
            if(mDownloadViewUpdater != null) mDownloadViewUpdater.onPause();
        }

        @Override
        public void onFinish(int downloadId, File file) {
            ToastUtil.show(LFUserHomeActivity.this, "升级文件下载完成...");
            // The finished APK is handed to the installer, and then the activity finishes, since a
            // forced update leaves nothing else to do.
            DownloaderHelper.installApk(LFUserHomeActivity.this, file);
            quitApp();
        }
        @Override
        public void onError(int downloadId, String error) {
            if(mDownloadViewUpdater != null) mDownloadViewUpdater.onError(error);
        }
    };


}
