/*
 * Settings screen with three switches for push, sound and vibration, a version check and logout.
 * Each switch change is saved to LFSetting and to a static copy; sound and vibration are also
 * passed to the IM flags, and a statistics event is recorded. The version check and logout go to
 * SettingFragPresenter, which calls back through ISettingFragUI. Those update callbacks are
 * forwarded to SettingActivity only when the fragment is hosted there. The logout button appears
 * only for a logged-in user.
 */
package com.solradex.user.business.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.config.LFSetting;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.im.business.base.util.ImUtils;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISettingFragUI;
import com.solradex.user.bridge.presenter.SettingFragPresenter;
import com.solradex.user.business.im.utils.ImUserUtils;

import java.util.List;

/**
 * 设置
 */
public class SettingFragment extends LFBaseFragment implements ISettingFragUI {
    private WKClickView mLogOutView;
    private SettingFragPresenter mPresenter;
    private LFTitleBarView mTitleBarView;

    /**
     * 信息推送开关
     */
    private CheckBox mPushSwitchBtn;

    /**
     * 推送声音开关
     */
    private CheckBox mNotifySoundBtn;

    /**
     * 震动提醒开关
     */
    private CheckBox mVibrationHintBtn;

    /**
     * Static, so the switch states survive new fragment instances for the life of the process.
     * Each starts from the saved setting.
     */
    private static boolean mPushSwitchBtnState = LFSetting.hasPushPermission();
    private static boolean mNotifySoundBtnState = LFSetting.hasSoundPermission();
    private static boolean mVibrationHintState = LFSetting.hasVibrationPermission();


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        // The version button asks the presenter for version info. The only other view using this
        // listener is the logout button, which gets the logout confirmation. Fast repeated taps
        // are dropped.
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if(R.id.setting_check_new_version == v.getId()){
                mPresenter.getVersionInfo();
            }else{
                mPresenter.showLoginOutDialog();
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // The three switches share this listener and are told apart by view id. Each change saves
        // the setting, updates the static copy, resyncs the box and records its own event.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.id_push_switch) {
                LFSetting.setPushPermission(getActivity(), isChecked);
                mPushSwitchBtnState = isChecked;
                // CompoundButton only notifies listeners when the state actually changes, so
                // setting the same value again here does not call back into this method.
                mPushSwitchBtn.setChecked(isChecked);
                //点击信息推送开关
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_wd_sz_xxts");
            } else if (buttonView.getId() == R.id.id_notify_sound) {
                LFSetting.setSoundPermission(getActivity(), isChecked);
                // The IM module is told as well, so the message sound follows the switch without
                // waiting to reread the setting.
                ImUtils.setMsgSoundAllowed(isChecked);
                mNotifySoundBtnState = isChecked;
                mNotifySoundBtn.setChecked(isChecked);
                //点击声音提醒开关
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_wd_sz_sytx");
            } else if (buttonView.getId() == R.id.id_vibration_hint) {
                LFSetting.setVibrationPermission(getActivity(), isChecked);
                ImUtils.setMsgVibrateAllowed(isChecked);
                mVibrationHintState = isChecked;
                mVibrationHintBtn.setChecked(isChecked);
                //点击震动提醒开关
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_wd_sz_zdtx");
            }
        }
    };

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            getActivity().finish();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners come first, then the presenter, then the restored states. Because
        // the listeners are already attached, a restored state that differs from the layout
        // default runs the change handler, which saves the same value again.
        View rootView = inflater.inflate(R.layout.fragment_setting, null);
        initViews(rootView);
        initPresenter();
        updateSwitchState();
        return rootView;
    }

    protected void initPresenter() {
        mPresenter = new SettingFragPresenter(this, getActivity());
    }

    @Override
    public void exitLoginSucceed() {
        Toast.makeText(getActivity(), getString(R.string.exit_login_succeed), Toast.LENGTH_SHORT).show();
        LFUserInfoOps.clearUserInfo();
        LFRefreshManager.getIns().addRefreshType(7);
        //清除缓存后,退出登录
        ImUserUtils.logout(null);

        getActivity().finish();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    @Override
    public void showNewVersionDialog(DialogExchangeModel dialogExchangeModel) {
        // This callback and the two below only act when the host is SettingActivity; under any
        // other activity they do nothing.
        if(getActivity() instanceof SettingActivity){
            ((SettingActivity)getActivity()).showNewVersionDialog(dialogExchangeModel);
        }

    }

    @Override
    public void processVersionUpdate(String newVersion, String newVersionUrl, boolean isForce) {
        if(getActivity() instanceof SettingActivity){
            ((SettingActivity)getActivity()).processVersionUpdate(newVersion, newVersionUrl, isForce);
        }
    }

    @Override
    public void exitUpdateDialog(boolean isForceUpdate) {
        if(getActivity() instanceof SettingActivity){
            ((SettingActivity)getActivity()).exitUpdateDialog(isForceUpdate);
        }
    }


    private void initViews(View rootView) {
        mLogOutView = (WKClickView) findView(rootView, R.id.btn_log_out);
        mTitleBarView = (LFTitleBarView) findView(rootView, R.id.setting_title_bar);
        mPushSwitchBtn = (CheckBox) findView(rootView, R.id.id_push_switch);
        mNotifySoundBtn = (CheckBox) findView(rootView, R.id.id_notify_sound);
        mVibrationHintBtn = (CheckBox) findView(rootView, R.id.id_vibration_hint);

        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
        mLogOutView.setOnClickListener(mOnClickListener);

        //添加状态改变监听
        mPushSwitchBtn.setOnCheckedChangeListener(mCheckedChangeListener);
        mNotifySoundBtn.setOnCheckedChangeListener(mCheckedChangeListener);
        mVibrationHintBtn.setOnCheckedChangeListener(mCheckedChangeListener);

        // Logout visibility is decided once, when the views are created, and does not follow later
        // login changes on this screen.
        if (LFUserInfoOps.isUserLogin()) {
            mLogOutView.setVisibility(View.VISIBLE);
        } else {
            mLogOutView.setVisibility(View.GONE);
        }

        WKClickView checkVersionBtn = (WKClickView) findView(rootView, R.id.setting_check_new_version);
        checkVersionBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * States are restored from the static copies, not reread from LFSetting, so changes made on an
     * earlier instance in the same process carry over.
     */
    private void updateSwitchState() {
        mPushSwitchBtn.setChecked(mPushSwitchBtnState);
        mNotifySoundBtn.setChecked(mNotifySoundBtnState);
        mVibrationHintBtn.setChecked(mVibrationHintState);
    }
}
