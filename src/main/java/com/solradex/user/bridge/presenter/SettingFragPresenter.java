/*
 * Drives a settings screen's logout and app-update flows on behalf of an ISettingFragUI. Logout
 * goes through a confirmation dialog keyed "EXIT", whose positive button asks UserStatusHelper to
 * log out; the outcome either reaches the UI or is shown as a toast. getVersionInfo starts a
 * version check whose listener stores the force flag, version name, message and download URL in
 * fields. Those stored values then fill the custom update dialog built by showNewVersionDialog and
 * drive the button clicks handled in onClick, so the dialog shows whatever the most recent
 * finished check stored.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.config.LFAppConfig;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.components.upgrade.AppUpgradeListener;
import com.solradex.business.components.upgrade.LFUpgrader;
import com.solradex.net.business.model.VersionInfo;
import com.solradex.ops.LFDeviceOps;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISettingFragUI;
import com.solradex.user.business.userinfo.UserStatusHelper;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

public class SettingFragPresenter implements View.OnClickListener {
    private ISettingFragUI mSettingFragmentUi;
    private Context mContext;
    /**
     * The update state is written by mAppUpgradeListener and read by showNewVersionDialog,
     * setUpdateDialog and onClick; each value stays at its default until a check finishes.
     */
    private boolean bIsForceUpdate;
    private String mNewVersion;
    private String mNewVersionMsg;
    private String mNewVersionUrl;
    private ExecuteDialogFragmentCallBack mExecuteDialogFragmentCallBack = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String dialogKey) {
            // The key must match the one given in showLoginOutDialog. The comparison ignores case,
            // and any other key, or null, does nothing.
            if ("EXIT".equalsIgnoreCase(dialogKey)) {
                UserStatusHelper.getIns()
                        .onLoginOut(mUserLogoutListener);
            }
        }

        @Override
        public void onNegativeBtnClick(String dialogKey) {
        }
    };
    private UserStatusHelper.UserLogoutListener mUserLogoutListener = new UserStatusHelper.UserLogoutListener() {

        @Override
        public void onLogout(boolean succeed, String errorMsg) {
            if (succeed) {
                // exitLoginSucceed is called only on success; a failed logout shows errorMsg as a
                // toast instead.
                mSettingFragmentUi.exitLoginSucceed();
            } else {
                ToastUtil.show(mContext, errorMsg);
            }
        }
    };
    private AppUpgradeListener mAppUpgradeListener = new AppUpgradeListener() {
        @Override
        public void onCheckFinish(VersionInfo versionInfo) {
            // All four values are stored even when no newer version is found, so later dialog
            // calls see them either way.
            bIsForceUpdate = versionInfo.getIsForce();
            mNewVersionMsg = versionInfo.getMessage();
            mNewVersion = versionInfo.getVersionName();
            mNewVersionUrl = versionInfo.getUrl();
            String currentVersion = LFAppConfig.getVersionName();
            // The new-version marker is shown only when LFDeviceOps reports the fetched name as
            // newer than LFAppConfig's current name, given the URL; otherwise the UI is left as it
            // is.
            if (LFDeviceOps.isHaveNewVersion(mNewVersion, currentVersion, mNewVersionUrl)) {
                mSettingFragmentUi.showNewVersionImage();
            }
        }

        @Override
        public void onCheckFailed(String msg) {
            // Clears the force flag but keeps the earlier name, message and URL. An empty or null
            // message falls back to a fixed retry prompt.
            bIsForceUpdate = false;
            ToastUtil.show(mContext, TextUtils.isEmpty(msg) ? "检查更新失败，请重试" : msg);
        }
    };
    private CustomerFragmentCallBack mUpdateDialogCallBack = new CustomerFragmentCallBack() {
        @Override
        public View getCustomerView(String dialogKey) {
            // Inflated with a null parent each time the dialog asks for its view, then filled from
            // the stored update fields.
            final View view = View.inflate(mContext, R.layout.update_app_dialog_layout, null);
            setUpdateDialog(view);
            return view;
        }
    };

    /**
     * The context is used for resources, toasts, inflation and sizing, and showLoginOutDialog also
     * casts it to an activity.
     */
    public SettingFragPresenter(ISettingFragUI settingFragmentUi, Context context) {
        this.mSettingFragmentUi = settingFragmentUi;
        this.mContext = context;
    }

    /**
     * 显示退出登录dialog
     */
    public void showLoginOutDialog() {
        final Resources res = mContext.getResources();
        // Throws ClassCastException unless the context given to the constructor is an
        // LFBaseActivity.
        final FragmentManager fragmentManager = ((LFBaseActivity) mContext).getSupportFragmentManager();
        // The "EXIT" key ties this dialog to mExecuteDialogFragmentCallBack; changing it here
        // alone would stop logout from running.
        final DialogExchangeModel dialogExchangeModel = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "EXIT")
                .setPositiveText(res.getString(R.string.ok))
                .setNegativeText(res.getString(R.string.cancel))
                .setDialogContext(res.getString(R.string.setting_make_sure_exit_login))
                .setExecuteDialogFragmentCallBack(mExecuteDialogFragmentCallBack)
                .setBackAble(true)
                .setSpaceAble(true)
                .create();
        LFDialogOps.showDialogFragment(fragmentManager, dialogExchangeModel);
    }

    public void getVersionInfo() {
        // Results arrive only in mAppUpgradeListener; this method returns nothing about the check.
        LFUpgrader.getIns().onCheckVersion(mSettingFragmentUi, true, mAppUpgradeListener);
    }

    /**
     * 显示新版本信息dialog
     */
    public void showNewVersionDialog() {
        // A missing message is replaced by a resource text chosen by the force flag, and the
        // replacement stays in mNewVersionMsg for later dialogs.
        if (TextUtils.isEmpty(mNewVersionMsg)) {
            mNewVersionMsg = LFApplication.getIns().getString(bIsForceUpdate ? R.string.version_update_tips_force : R.string.version_update_tips);
        }
        // The dialog content is supplied lazily through mUpdateDialogCallBack, which calls
        // setUpdateDialog when the view is needed.
        DialogExchangeModel dialogExchangeModel = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "UPDATE")
                .setBackAble(false)
                .setSpaceAble(false)
                .setCustomerFragmentCallBack(mUpdateDialogCallBack)
                .create();
        mSettingFragmentUi.showNewVersionDialog(dialogExchangeModel);
    }

    private void setUpdateDialog(View dialogView) {
        String title = "V " + mNewVersion + " 悟空升级";
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.app_update_dialog_title);
        dialogTitle.setText(title);
        TextView dialogBody = (TextView) dialogView.findViewById(R.id.app_update_dialog_content);
        dialogBody.setText(mNewVersionMsg);
        TextView btnNegative = (TextView) dialogView.findViewById(R.id.app_update_negative_txt);
        // A forced update labels the negative button as leaving the app rather than postponing.
        btnNegative.setText(bIsForceUpdate ? "退出应用" : "暂不升级");

        View btnNegativeRoot = dialogView.findViewById(R.id.app_update_negative_btn);
        // The listeners go on the button roots, whose ids onClick tests, not on the inner text
        // view.
        btnNegativeRoot.setOnClickListener(this);
        View btnPositiveRoot = dialogView.findViewById(R.id.app_update_positive_btn);
        btnPositiveRoot.setOnClickListener(this);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Both MATCH_PARENT values are overwritten: the height is fixed at 200dp and the width is
        // the screen width less 72dp. For example, if 72dp converts to 216px on a 1080px-wide
        // screen, the width is 864px.
        layoutParams.height = LFUiOps.dip2px(mContext, 200.0f);
        layoutParams.width = LFUiOps.getScreenWidth(mContext) - LFUiOps.dip2px(mContext, 72.0f);
        dialogView.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View v) {
        // Taps that the helper reports as too fast a repeat are dropped, so a button cannot fire
        // twice.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        // The negative button passes only the force flag to the UI; the positive one also passes
        // the stored version name and URL. Clicks on any other view fall through and do nothing.
        if (v.getId() == R.id.app_update_negative_btn) {
            //取消
            mSettingFragmentUi.exitUpdateDialog(bIsForceUpdate);
        } else if (v.getId() == R.id.app_update_positive_btn) {
            //确认
            mSettingFragmentUi.processVersionUpdate(mNewVersion, mNewVersionUrl, bIsForceUpdate);
        }
    }
}
