/*
 * A slide-up dialog with an agent's avatar, name, company and customer count, plus buttons to add
 * the agent on WeChat, call, or consult online. The agent data and two flags that gray out the
 * WeChat and online buttons come from the fragment's arguments. Each tap is passed to an
 * OnContactClickListener, which must be set with setOnContactClickListener. After a tap the panel
 * slides down and the dialog closes. A phone tap first checks READ_PHONE_STATE; if the user
 * refuses it, an alert offers to open the permission settings.
 */
package com.solradex.user.business.detail.ownhouse;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.permission.PermissionSetDialogListener;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.hardware.PermissionSetting;
import com.solradex.user.R;
import com.solradex.user.business.detail.ui.OnContactClickListener;

import java.util.ArrayList;

public class AgentContactDialogFragment extends DialogFragment implements View.OnClickListener {
    private FrameLayout mFrameBackground;
    private ImageView mIvAddWechat, mIvOnlineConsult;
    private TextView mTvAddWechat, mTvOnlineConsult, mTvCustomerCount;
    private LinearLayout mLlAddWechat, mLlPhoneConsult, mLlOnlineConsult, mLlContent;
    private RelativeLayout mRlDialog;
    private PermissionSetDialogListener mSetDialogListener;
    private OnContactClickListener mOnContactClickListener;
    private View mRootView;
    /**
     * The activity is saved on a phone tap so the permission callbacks and settings dialog still
     * have it after exitAnim has dismissed this fragment.
     */
    Context context;
    Activity activity;

    /**
     * Read from the "is_hide_online_consult" argument; true grays out and disables the online
     * consult button.
     */
    private boolean mIsHideOcBtn;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener set, taps do nothing, and the dialog does not close either.
        if (mOnContactClickListener == null) {
            return;
        }
        // A tap on the backdrop, or on any view whose id matches no branch, such as the content
        // panel, only reaches exitAnim below and closes the dialog.
        if (id == R.id.frame_background) {
            //点击空白处

        } else if (id == R.id.ll_add_wechat) {
            //点击加微信
            mOnContactClickListener.clickWeChat();
        } else if (id == R.id.ll_phone_consult) {
            context = getActivity();
            activity = getActivity();
            // 电话咨询点击情况处理
            if (!PermissionManager.getInstance().hasPermission(getActivity(), Permission.READ_PHONE_STATE)) {
                // clickPhone runs only once permission is granted; on denial the settings dialog
                // is shown only when the denied list is non-empty.
                PermissionManager.getInstance().applyPermission(getActivity(), Permission.READ_PHONE_STATE, new PermissionResultAction() {
                    @Override
                    public void onGranted() {
                        mOnContactClickListener.clickPhone();
                    }

                    @Override
                    public void onDenied(ArrayList<String> permissions) {
                        if (permissions != null && permissions.size() > 0) {
                            showSetPermissionDialog(context, mSetDialogListener);
                        }
                    }
                });
            } else {

                mOnContactClickListener.clickPhone();
            }
        } else if (id == R.id.ll_online_consult) {
            mOnContactClickListener.clickOnline();
        } else if (id == R.id.fiv_avatar) {
            mOnContactClickListener.clickAvatar();
        }
        // This runs before any permission result arrives, so the dialog starts closing while the
        // permission request is still open.
        exitAnim();
    }




    /**
     * @param context 没有拿电话权限，提示去增加权限
     */
    public void showSetPermissionDialog(Context context, PermissionSetDialogListener listener) {
        // The alert is built on the given context, so that context must still be a live activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("权限设置")
                .setMessage("此权限是必要申请。如不授予该权,会影响手机状态信息获取,无法正常使用悟空找房功能。 请放心，我们保证权限仅用于必要的功能。")
                .setPositiveButton("去设置电话权限", mSetPermissionListener)
                .setNegativeButton("取消", mCancelSetPermissionListener);
        dialog.create().show();
        // The listener is stored so both alert buttons can report to it; it may be null, and both
        // handlers check for that.
        mSetDialogListener = listener;
    }

    /**
     * 再次弹出去设置权限点击监听事件
     */
    private DialogInterface.OnClickListener mSetPermissionListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // Opens the system permission settings for the activity saved on the phone tap, then
            // reports onSetting.
            PermissionSetting.goToSetting(activity);
            if (mSetDialogListener != null) {
                mSetDialogListener.onSetting();
            }
        }
    };

    /**
     * 再次弹出去设置权限取消监听事件
     */
    private DialogInterface.OnClickListener mCancelSetPermissionListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // Only reports the cancel; nothing else is undone.
            if (mSetDialogListener != null) {
                mSetDialogListener.onCancel();
            }
        }
    };

    public void setOnContactClickListener(OnContactClickListener listener) {
        mOnContactClickListener = listener;
    }

    private void inAnim() {
        // Moves the panel up from one full panel height below its place to its place (Y from 1 to
        // 0 of its own height) over 150 ms, so it appears to slide in from the bottom.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(150);
        mRlDialog.startAnimation(animation);
    }

    public void exitAnim() {
        // The reverse of inAnim: the panel slides down by its own height over 150 ms, and the
        // dialog is dismissed only when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(150);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRlDialog.startAnimation(animation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView needs the views from this layout, and it also starts the slide-in animation.
        mRootView = inflater.inflate(R.layout.agent_contact_dialog_layout, container);
        initView(mRootView);
        return mRootView;
    }

    private void initView(View view) {
        //初始化view
        mRlDialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
        mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        mFrameBackground = (FrameLayout) view.findViewById(R.id.frame_background);
        TextView tvOnline = (TextView) view.findViewById(R.id.tv_online_consult);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone_consult);
        FrescoImageView fivAvatar = (FrescoImageView) view.findViewById(R.id.fiv_avatar);
        mIvAddWechat = (ImageView) view.findViewById(R.id.iv_add_wechat);
        mIvOnlineConsult = (ImageView) view.findViewById(R.id.iv_online_consult);
        mTvAddWechat = (TextView) view.findViewById(R.id.tv_add_wechat);
        mTvOnlineConsult = (TextView) view.findViewById(R.id.tv_online_consult);
        mLlAddWechat = (LinearLayout) view.findViewById(R.id.ll_add_wechat);
        mLlPhoneConsult = (LinearLayout) view.findViewById(R.id.ll_phone_consult);
        mLlOnlineConsult = (LinearLayout) view.findViewById(R.id.ll_online_consult);
        mTvCustomerCount = (TextView) view.findViewById(R.id.tv_customer_count);
        TextView tvCompany = (TextView) view.findViewById(R.id.tv_company);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        // Listeners are attached before setWeChatAndOnlineStatus runs, because setOnClickListener
        // makes a view clickable again and would undo a disabled state set earlier.
        mLlAddWechat.setOnClickListener(this);
        mLlPhoneConsult.setOnClickListener(this);
        mLlOnlineConsult.setOnClickListener(this);
        // Both buttons start enabled; setData below applies the flags from the arguments.
        setWeChatAndOnlineStatus(true, true);
        tvOnline.setSelected(true);
        tvPhone.setSelected(true);
        mFrameBackground.setOnClickListener(this);
        mLlContent.setOnClickListener(this);
        fivAvatar.setOnClickListener(this);
        inAnim();

        // Arguments must have been set before the dialog is shown, since getBoolean is called on
        // them directly here.
        Bundle agentBundle = getArguments();

        mIsHideOcBtn = agentBundle.getBoolean("is_hide_online_consult");
        //其他数据
        setData(agentBundle, fivAvatar, tvCompany, tvName);
    }

    /**
     * 给经纪人信息页填充数据
     *
     * @param agentBundle
     * @param fivAvatar
     * @param tvCompany
     * @param tvName
     */
    private void setData(Bundle agentBundle, FrescoImageView fivAvatar, TextView tvCompany, TextView tvName) {
        if (agentBundle == null) {
            return;
        }
        // Missing string keys leave the matching views empty.
        String hearUrl = agentBundle.getString("hear_url");
        String agentName = agentBundle.getString("agent_name");
        String count = agentBundle.getString("customer_count");
        String company = agentBundle.getString("agent_company");
        FrescoHelper.loadCircleHeader(fivAvatar, hearUrl);
        tvCompany.setText(company);
        tvName.setText(agentName);
        mTvCustomerCount.setText(count);
        // A missing boolean key reads as false, so each button stays enabled unless its hide flag
        // is true.
        boolean wechatClickable = !agentBundle.getBoolean("key_is_hide_wechat_consult");
        boolean onlineClickable = !mIsHideOcBtn;
        setWeChatAndOnlineStatus(wechatClickable, onlineClickable);
    }

    /**
     * 设置经纪人微信和在线咨询按钮的状态
     *
     * @param wchatClickable
     * @param onlineClickable
     */
    public void setWeChatAndOnlineStatus(boolean wchatClickable, boolean onlineClickable) {
        // Gray icons and an unselected label mark a disabled button, and setClickable(false) stops
        // its taps from reaching onClick.
        mIvAddWechat.setImageResource(wchatClickable ? R.drawable.wechat_consult : R.drawable.wechat_consult_gray);
        mIvOnlineConsult.setImageResource(onlineClickable ? R.drawable.online_consult : R.drawable.online_gray);
        mTvAddWechat.setSelected(wchatClickable);
        mTvOnlineConsult.setSelected(onlineClickable);
        mLlAddWechat.setClickable(wchatClickable);
        mLlOnlineConsult.setClickable(onlineClickable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the transparent theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentTheme);
    }

    /**
     * 打开添加经纪人的dialogFragment页面
     *
     * @param agentBundle
     */
    public void setHouseAddFragment(Bundle agentBundle) {
        // Needs the view hierarchy with layout_add_agent, so call it only after onCreateView; the
        // child fragment is added without animation and tagged with its class name.
        HouseAddAgentFragment houseAddAgentFragment = HouseAddAgentFragment.getInts(agentBundle);
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), houseAddAgentFragment, HouseAddAgentFragment.class.getCanonicalName(), R.id.layout_add_agent);
    }

}
