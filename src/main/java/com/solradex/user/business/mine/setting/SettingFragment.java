/*
 * Builds the settings screen. It has three checkboxes for push, notification sound and vibration,
 * a check-for-update row with a new-version marker, a logout button shown only to logged-in users,
 * and a hidden device-detail panel. Switch states are read from LFSetting when the fragment is
 * constructed and applied to the checkboxes after their listeners are attached. Every toggle
 * writes back to LFSetting and, for sound and vibration, to the IM plug as well. A
 * SettingFragPresenter drives the version check and logout dialogs and calls back through
 * ISettingFragUI; the dialog and update callbacks are passed on only when the host is a
 * SettingActivity. A static helper formats the SHA-1 fingerprint of the app's signing certificate.
 */
package com.solradex.user.business.mine.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.component.event.WkEvent;
import com.solradex.base.config.LFSetting;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.UpdatePatchInfo;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISettingFragUI;
import com.solradex.user.bridge.presenter.SettingFragPresenter;
import com.solradex.widget.dialog.DialogExchangeModel;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class SettingFragment extends LFBaseServiceFragment implements ISettingFragUI {
    private SettingFragPresenter mPresenter;
    private CheckBox mPushSwitchBtn;
    private CheckBox mNotifySoundBtn;
    private CheckBox mVibrationHintBtn;
    private ImageView mHasNewVersionTip;

    /**
     * These values are read once, when the fragment object is created, and each later toggle
     * updates them so updateSwitchState can reapply them.
     */
    private boolean mPushSwitchBtnState = LFSetting.hasPushPermission();
    private boolean mNotifySoundBtnState = LFSetting.hasSoundPermission();
    private boolean mVibrationHintState = LFSetting.hasVibrationPermission();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initViews(view);
        initPresenter();
        // This runs after initViews because it needs the checkboxes found and their listeners
        // attached. Any box whose saved state is true therefore fires its listener here and writes
        // the same value back to LFSetting and the IM plug.
        updateSwitchState();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SettingFragPresenter(this, getActivity());
        // The version query starts as soon as the view is built. showNewVersionImage is the
        // callback that marks a newer version on screen.
        mPresenter.getVersionInfo();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A click that Avoid2Click reports as a fast double click is ignored, so a quick
            // second tap cannot open a dialog twice.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            if(v.getId() == R.id.setting_check_new_version){
                // The tip's visibility is the only record here of a known newer version. It turns
                // visible only through showNewVersionImage, so until then the row shows the
                // up-to-date toast.
                if(mHasNewVersionTip.getVisibility() == View.VISIBLE){
                    mPresenter.showNewVersionDialog();
                }
                else{
                    ToastUtil.show(getActivity(),"已经是最新版本");
                }
            }
            else {
                // Only the logout button and the version row use this listener, so any id other
                // than the version row means logout.
                mPresenter.showLoginOutDialog();
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            // Each branch saves the new state, updates its cached field, then sets the box again.
            // Calling setChecked with the value the box already holds does not fire this listener,
            // so this does not loop.
            if (v.getId() == R.id.id_push_switch) {
                LFSetting.setPushPermission(getActivity(), isChecked);
                mPushSwitchBtnState = isChecked;
                mPushSwitchBtn.setChecked(isChecked);
            } else if (v.getId() == R.id.id_notify_sound) {
                LFSetting.setSoundPermission(getActivity(), isChecked);
                // Sound and vibration must also be pushed to the IM plug, while push is stored
                // only in LFSetting.
                Plugs.getInstance().createImPlug().setMsgNotifySound(isChecked);
                mNotifySoundBtnState = isChecked;
                mNotifySoundBtn.setChecked(isChecked);
            } else if (v.getId() == R.id.id_vibration_hint) {
                LFSetting.setVibrationPermission(getActivity(), isChecked);
                Plugs.getInstance().createImPlug().setMsgNotifyVibrate(isChecked);
                mVibrationHintState = isChecked;
                mVibrationHintBtn.setChecked(isChecked);
            }
        }
    };

    @Override
    public void exitLoginSucceed() {
        // 广播退出登录事件
        WkEvent.LoginEvent deviceEvent = WkEvent.LoginEvent.LOGIN_OUT;
        // Posting on the default EventBus lets every LoginEvent subscriber react to the logout
        // before this screen closes.
        EventBus.getDefault().post(deviceEvent);

        ToastUtil.show(getActivity(), getString(R.string.exit_login_succeed));
        getActivity().finish();
    }

    @Override
    public void checkPatchInfo(UpdatePatchInfo patchInfo) {
    }

    @Override
    public void showNewVersionImage() {
        mHasNewVersionTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNewVersionDialog(DialogExchangeModel dialogExchangeModel){
        // When the host is not a SettingActivity, this and the next two callbacks do nothing.
        if(getActivity() instanceof SettingActivity){
            ((SettingActivity) getActivity()).showNewVersionDialog(dialogExchangeModel);
        }
    }

    @Override
    public void processVersionUpdate(String version, String url, boolean isForceUpdate) {
        if(getActivity() instanceof SettingActivity){
            ((SettingActivity) getActivity()).processVersionUpdate(version, url, isForceUpdate);
        }
    }

    @Override
    public void exitUpdateDialog(boolean isContinue) {
        if(getActivity() instanceof SettingActivity){
            ((SettingActivity) getActivity()).exitUpdateDialog(isContinue);
        }
    }

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onScrollTop() {
            activeDebugInfo();
        }

        @Override
        public void onBackClick() {
            getActivity().finish();
        }
    };

    private TextView debugInfoView;
    private int debugActiveTime = 0;
    /**
     * Counts onScrollTop calls and shows the panel on every third. For example, calls 1 and 2 keep
     * it invisible, call 3 fills it with device details and resets the count, and call 4 hides it
     * again with the count at 1.
     */
    private void activeDebugInfo() {
        if (debugInfoView == null) {
            return;
        }

        debugActiveTime += 1;
        if (debugActiveTime == 3) {
            debugActiveTime = 0;

            debugInfoView.setText(LFSettingUtil.getDeviceDetail(getActivity()));
            debugInfoView.setVisibility(View.VISIBLE);

            // The cast requires the panel's parent to be a RelativeLayout. Pinning it to the
            // parent's bottom keeps the details at the foot of the screen.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) debugInfoView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            debugInfoView.setLayoutParams(lp);
        } else {
            debugInfoView.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews(View view) {

        View logOutBtn = findView(view, R.id.btn_log_out);
        LFTitleBarView lfTitleBarView = (LFTitleBarView) findView(view, R.id.setting_title_bar);
        mPushSwitchBtn = (CheckBox) findView(view, R.id.id_push_switch);
        mNotifySoundBtn = (CheckBox) findView(view, R.id.id_notify_sound);
        mVibrationHintBtn = (CheckBox) findView(view, R.id.id_vibration_hint);
        mHasNewVersionTip = (ImageView) findView(view, R.id.has_new_version_tip);

        lfTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);

        // The logout listener is attached even when the button is hidden below. A GONE view takes
        // no clicks, so logout is reachable only while logged in.
        logOutBtn.setOnClickListener(mOnClickListener);
        mPushSwitchBtn.setOnCheckedChangeListener(mCheckedChangeListener);
        mNotifySoundBtn.setOnCheckedChangeListener(mCheckedChangeListener);
        mVibrationHintBtn.setOnCheckedChangeListener(mCheckedChangeListener);
        // 登录状态下显示退出按钮，否则隐藏
        if (LFUserInfoOps.isUserLogin()) {
            logOutBtn.setVisibility(View.VISIBLE);
        } else {
            logOutBtn.setVisibility(View.GONE);
        }

        findView(view, R.id.setting_check_new_version).setOnClickListener(mOnClickListener);

        debugInfoView = (TextView) findView(view, R.id.setting_debug_info);
        // INVISIBLE rather than GONE keeps the panel's layout space reserved until activeDebugInfo
        // fills it.
        debugInfoView.setVisibility(View.INVISIBLE);
    }

    private void updateSwitchState() {
        mPushSwitchBtn.setChecked(mPushSwitchBtnState);
        mNotifySoundBtn.setChecked(mNotifySoundBtnState);
        mVibrationHintBtn.setChecked(mVibrationHintState);
    }


    /**
     * 获取签名信息
     */
    public static String getCertificateSHA1Fingerprint(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            // The GET_SIGNATURES flag is what makes packageInfo.signatures filled in. Without it
            // the array below would not be available.
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is fingerprinted. Its raw bytes are parsed back into an X.509
        // certificate so the digest covers the certificate's encoded form.
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The SHA-1 digest is always 20 bytes, which becomes 20 hex pairs joined by 19 colons.
            // A missing algorithm or an encoding failure falls through to return null.
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2HexFormatted(publicKey);
            return hexString;
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Integer.toHexString sign-extends a negative byte. For example, -1 gives "ffffffff",
            // which is longer than 2, so the last two characters give "FF". A value of 10 gives
            // "a", which is padded to "0A".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            // The colon goes between pairs only, so no separator follows the last byte. An empty
            // array yields an empty string.
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }
}
