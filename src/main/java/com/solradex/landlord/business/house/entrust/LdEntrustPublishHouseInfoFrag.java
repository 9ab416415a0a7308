/*
 * Collects an owner's name, sex, phone, optional SMS code, agreement tick and handwritten
 * signature, and submits them with the AddressModel from the fragment arguments as a sell-house
 * entrustment. onCreateView binds views, then listeners, then state, and init adapts the form to
 * whether the user is logged in. The code button asks the presenter for a code and starts a Timer
 * whose ticks reach mHandler on the main thread; mTimer and mCountNumber are shared between that
 * timer thread and the handler. Submit runs isHouseInfo, then submitRequest reads the signature
 * file and hands everything to the presenter. The presenter answers through
 * publishSucceed/publishFailed and getVerificationCode*, and on success this fragment opens
 * LdSellingPointActivity and finishes its own activity.
 */
package com.solradex.landlord.business.house.entrust;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.common.LFCallActivity;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.landlord.R;
import com.solradex.landlord.base.Constants;
import com.solradex.landlord.bridge.iui.ILdEntrustPublishHouseUI;
import com.solradex.landlord.bridge.presenter.LdEntrustPublishHousePresenter;
import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.landlord.model.response.entrust.LdEntrustPublishHouseResponse;
import com.solradex.landlord.util.IOUtils;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.widget.label.LdSelectLabel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LdEntrustPublishHouseInfoFrag extends LFBaseServiceFragment implements View.OnClickListener, ILdEntrustPublishHouseUI {

    public static final String TAG = LdEntrustPublishHouseInfoFrag.class.getCanonicalName();

    /**
     * Argument key for the Serializable AddressModel that init reads; the caller must put it in
     * the arguments before the view is created.
     */
    public static final String ADDRESS_MODEL = "ADDRESS_MODEL";

    EditText mEntrustHouseUserName;

    LdSelectLabel mSelSex;

    EditText mSecurityEdit;

    EditText mEditTelPhone;

    ImageView mImageViewAgree;

    TextView verificationCode;

    View verificationView;

    View mViewSecurityLayout;

    ImageView ivPath;

    TextView mEntrustPublishComplete;

    TextView tvPathView;

    ImageView reSign;

    View mViewPath;

    private LFTitleBarView mTitleBar;

    private AddressModel addressModel;
    /**
     * Non-null only while a countdown runs; refreshTextView and resetSecurityCodeButton test it to
     * ignore messages that arrive after stopTimer.
     */
    private Timer mTimer;
    /**
     * Seconds left; set by startTimer and then read and decremented on the Timer thread.
     */
    private int mCountNumber = 0;

    /**
     * 服务网络交互
     */
    LdEntrustPublishHousePresenter publishHousePresenter;
    private Dialog mDialog;

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its UI, which is how its replies reach
        // publishSucceed, publishFailed and the verification-code callbacks.
        publishHousePresenter = new LdEntrustPublishHousePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ld_fragment_entrust_publish_house_info, container, false);

        // Order matters: initView fills the view fields that initListener and init dereference.
        initView(root);
        initListener();
        init();
        return root;
    }

    private void init() {
        // addressModel is later passed to submitPublishData and read for subEstateId in
        // showEntrustSuccess.
        addressModel = (AddressModel) getArguments().getSerializable(ADDRESS_MODEL);

        // Starts ticked; isHouseInfo rejects the form if the user unticks it.
        mImageViewAgree.setSelected(true);
        // Logged in: the code row is hidden and the phone is fixed to the account number, matching
        // isHouseInfo, which asks for a code only when not logged in. Logged out: the code row
        // shows and the sex selector starts from 1.
        if (LFUserInfoOps.isUserLogin()) {
            mViewSecurityLayout.setVisibility(View.GONE);
            mEditTelPhone.setText(LFUserInfoOps.getPhoneNumber());
            mEditTelPhone.setEnabled(false);
            mEditTelPhone.setTextColor(getResources().getColor(R.color.color_999999));
            mSelSex.setTag(LFUserInfoOps.getUserSex());
        } else {
            mViewSecurityLayout.setVisibility(View.VISIBLE);
            mSelSex.setTag(1);
        }
        // Hidden until onActivityResult shows a signature; it then becomes the only way to sign
        // again, since ivPath stops taking clicks.
        reSign.setVisibility(View.GONE);
        reSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), SignatureActivity.class), 1);
            }
        });
    }


    private void initView(View root) {
        mEntrustHouseUserName = root.findViewById(R.id.ld_entrust_house_user_name);
        tvPathView = root.findViewById(R.id.tv_path);
        mViewPath = root.findViewById(R.id.tv_view_path);
        ivPath = root.findViewById(R.id.iv_path);
        reSign = root.findViewById(R.id.re_sign);
        mSecurityEdit = root.findViewById(R.id.ld_security_code_edit);
        mEditTelPhone = root.findViewById(R.id.ld_telephone_number);
        mEntrustPublishComplete = root.findViewById(R.id.ld_entrust_publish_complete);
        mImageViewAgree = root.findViewById(R.id.ld_iv_agree);
        mTitleBar = root.findViewById(R.id.ld_title_bar);
        verificationCode = root.findViewById(R.id.ld_security_code_txt);
        verificationView = root.findViewById(R.id.ld_security_code_btn);
        mSelSex = root.findViewById(R.id.ld_sex_sel);
        mViewSecurityLayout = root.findViewById(R.id.ld_security_code_layout);

        root.findViewById(R.id.ld_tv_agreement).setOnClickListener(this);

        // The title carries the current city name.
        mTitleBar.setTitleBarTitle("卖房(" + LFCity.getNowCity().getCityName() + ")");
    }

    private void initListener() {
        ivPath.setOnClickListener(this);
        mImageViewAgree.setOnClickListener(this);
        mEntrustPublishComplete.setOnClickListener(this);
        verificationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One guard covers every view routed here, so a second tap shortly after the first is
        // dropped.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_path) {
            startActivityForResult(new Intent(getActivity(), SignatureActivity.class), 1);
        } else if (id == R.id.ld_iv_agree) {
            mImageViewAgree.setSelected(!mImageViewAgree.isSelected());
        } else if (id == R.id.ld_tv_agreement) {
            Plugs.getInstance()
                    .createH5Plug()
                    .openWhiteCommonH5Activity(getActivity(), 11,
                            "", UserOtherUrls.getWKDelegateAgreementUrl());
        } else if (id == R.id.ld_entrust_publish_complete) {
            onSubmit();
        } else if (id == R.id.ld_security_code_btn) {
            getCaptcha();
        }
    }

    /**
     * 获取验证码
     */
    public void getCaptcha() {
        if (validTel()) {
            publishHousePresenter.getVerificationCode(mEditTelPhone.getText().toString().trim());
            // The countdown and the disabled button start as soon as the request is sent, before
            // any reply. Only a non-success reply re-enables the button early.
            startTimer(60);
            verificationView.setEnabled(false);
        }
    }

    /**
     * 发布委托
     */
    public void onSubmit() {
        if (!isHouseInfo()) {
            return;
        }
        // Runs only once the field checks pass; the signature check in submitRequest can still
        // stop the request.
        SystemUtil.hideSoftInput(getActivity());

        submitRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SIGNATURECODE is the only result treated as a finished signature; any other result
        // leaves the placeholder text and the tap target as they were.
        if (resultCode == SignatureActivity.SIGNATURECODE) {
            // Emptying this text is the signal submitRequest uses: empty means a signature exists.
            tvPathView.setText("");
            mViewPath.setVisibility(View.INVISIBLE);
            reSign.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and half height, so an 800x400 signature becomes a 400x200
            // bitmap with a quarter of the pixels.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(SignatureActivity.PATH, options);
            ivPath.setImageBitmap(bitmap);
            // Further taps on the image are ignored; re-signing goes through reSign.
            ivPath.setClickable(false);
        }
    }

    /**
     * 显示委托成功
     *
     * @param ldEntrustPublishHouseResponse
     */
    private void showEntrustSuccess(LdEntrustPublishHouseResponse ldEntrustPublishHouseResponse) {

        // Only for a logged-in user, the locally held sex and name are overwritten with what was
        // submitted.
        if (LFUserInfoOps.isUserLogin()) {
            LFUserInfoOps.getUserInfo().setUserSex(mSelSex.mTag);
            LFUserInfoOps.getUserInfo().setUserName(mEntrustHouseUserName.getText().toString().trim());
        }
        // LdSellingPointActivity hands these extras to its fragment as arguments; guestId is
        // filled from the response's ownerId.
        Bundle bundle = new Bundle();
        bundle.putString("tel", mEditTelPhone.getText().toString());
        bundle.putInt("houseId", ldEntrustPublishHouseResponse.data.houseId);
        bundle.putInt("guestId", ldEntrustPublishHouseResponse.data.ownerId);
        bundle.putInt("subEstateId", addressModel.subEstateId);
        Intent intent = new Intent(getActivity(), LdSellingPointActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * 提交请求
     */
    private void submitRequest() {
        String userName = mEntrustHouseUserName.getText().toString().trim();
        String telPhone = mEditTelPhone.getText().toString().trim();
        int sex = mSelSex.mTag;
        // Always 1 by this point, because isHouseInfo already refused an unticked box.
        int isAgree = mImageViewAgree.isSelected() ? 1 : 0;
        String securityCode = mSecurityEdit.getText().toString().trim();
        byte[] signatureImage;
        // Non-empty placeholder text means onActivityResult never received a signature, so nothing
        // is sent.
        if (!TextUtils.isEmpty(tvPathView.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请手写签名");
            return;
        }
        // Sends the bytes of the file at SignatureActivity.PATH, the same file onActivityResult
        // decodes for display.
        signatureImage = IOUtils.getBytesFromFile(SignatureActivity.PATH);
        publishHousePresenter.submitPublishData(addressModel, userName, telPhone, sex, isAgree, securityCode, signatureImage);
    }

    /**
     * 检验数据
     *
     * @return
     */
    public boolean isHouseInfo() {

        // Checks run in order and the first failure shows its toast and returns false. The phone
        // must be 11 characters starting with "1": "13800000000" passes, "23800000000" and
        // "1380000000" fail. The code must be exactly 6 characters when the user is not logged in.
        if (TextUtils.isEmpty(mEntrustHouseUserName.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入姓名");
            return false;
        } else if (mEditTelPhone.getText().toString().trim().length() != 11 ||
                !mEditTelPhone.getText().toString().trim().startsWith("1")) {
            ToastUtil.show(getActivity(), "请输入手机号");
            return false;
        } else if (!LFUserInfoOps.isUserLogin() && mSecurityEdit.getText().toString().trim().length() != 6) {
            ToastUtil.show(getActivity(), "请输入验证码");
            return false;
        } else if (!mImageViewAgree.isSelected()) {
            ToastUtil.show(getActivity(), "请勾选同意协议");
            return false;
        }
        return true;
    }

    /**
     * Posts a tick every 1000 ms, starting at once, on the timer thread; the UI work happens in
     * mHandler on the main thread. With countNumber 60 the ticks show 60 down to 1, and the 61st
     * run sends STOP_COUNT_DOWN.
     */
    public void startTimer(final int countNumber) {
        mCountNumber = countNumber;
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (mCountNumber > 0) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("show_time", mCountNumber);
                    message.setData(bundle);
                    message.what = Constants.START_COUNT_DOWN;
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(Constants.STOP_COUNT_DOWN);
                }
                // Decremented after every run, including the one that sends STOP_COUNT_DOWN;
                // stopTimer cancels the timer when that is handled, so the count does not go on.
                mCountNumber--;
            }
        };

        // Each call schedules a new Timer into mTimer.
        mTimer = new Timer();
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * Cancelling and clearing mTimer makes ticks that are already queued do nothing; calling it
     * again is harmless because of the null check.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public Timer getTimer() {
        return mTimer;
    }

    /**
     * 刷新界面
     *
     * @param showTime
     */
    public void refreshTextView(int showTime) {
        // With showTime 60 the label reads 60 followed by the login_second text; a tick that
        // arrives after stopTimer changes nothing.
        if (getTimer() != null) {
            // Opaque colour in ARGB form, shown only while counting down.
            verificationCode.setTextColor(0xff00b2ff);
            verificationCode.setText(showTime + getString(R.string.login_second));
            verificationCode.setEnabled(false);
        }
    }

    public void resetSecurityCodeButton(boolean again) {
        // Does nothing if no timer is running, so a GET_SECURITY_CODE_ERROR sent after the
        // countdown has already ended leaves the button as it is.
        if (getTimer() != null) {
            // again is true after a full countdown and false after a failed send.
            if (again) {
                verificationCode.setText(R.string.login_get_security_code_again);
            } else {
                verificationCode.setText(R.string.login_get_security_code);
            }
            verificationView.setEnabled(true);
        }
    }

    // START_COUNT_DOWN: countdown tick, STOP_COUNT_DOWN: countdown finished,
    // GET_SECURITY_CODE_ERROR: sending the code failed
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.START_COUNT_DOWN:
                    int showTime = msg.getData().getInt("show_time");
                    refreshTextView(showTime);
                    break;
                //重置验证码按钮状态
                case Constants.STOP_COUNT_DOWN:
                    // The reset must come before stopTimer, because resetSecurityCodeButton does
                    // nothing once mTimer is null.
                    resetSecurityCodeButton(true);
                    stopTimer();
                    break;

                case Constants.GET_SECURITY_CODE_ERROR:
                    // Same order as STOP_COUNT_DOWN, for the same reason.
                    resetSecurityCodeButton(false);
                    stopTimer();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 输入校验
     *
     * @return
     */
    private boolean validTel() {
        // Same phone rule as isHouseInfo, with one message for empty, wrong length or wrong first
        // digit.
        if (TextUtils.isEmpty(mEditTelPhone.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入正确的手机号码");
            return false;
        } else if (mEditTelPhone.getText().toString().trim().length() != 11) {
            ToastUtil.show(getActivity(), "请输入正确的手机号码");
            return false;
        } else if (!mEditTelPhone.getText().toString().trim().startsWith("1")) {
            ToastUtil.show(getActivity(), "请输入正确的手机号码");
            return false;
        }

        return true;
    }

    /**
     * b picks which of the two content texts is visible: false shows ld_dialog_content_tv, true
     * shows ld_dialog_content_tv2. Cancelling is disabled, so only the close or call buttons
     * dismiss the dialog.
     */
    private void showCallMessage(boolean b) {
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        View callView = View.inflate(getActivity(), R.layout.ld_layout_call_dialog, null);
        View closeView = callView.findViewById(R.id.img_guest_see_house_close_btn);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Avoid2Click.isFastDoubleClick()) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
        callView.findViewById(R.id.ld_dialog_content_tv).setVisibility(b ? View.GONE : View.VISIBLE);
        callView.findViewById(R.id.ld_dialog_content_tv2).setVisibility(b ? View.VISIBLE : View.GONE);
        View callBtn = callView.findViewById(R.id.call_btn);
        callBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Avoid2Click.isFastDoubleClick()) {
                    return;
                }
                // Dials the fixed number with type "1" through LFCallActivity, then closes the
                // dialog.
                makeCall("4000000000", "1");
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
        mDialog.setContentView(callView);

        // Size is applied after show. Width is 90% of screen width, truncated by intValue: 1080
        // gives 972 and 1079 gives 971.1, which becomes 971. Height is 180dp in pixels.
        mDialog.show();
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = (BigDecimal.valueOf(LFUiOps.getScreenWidth() * 0.9).intValue());
        params.height = (LFUiOps.dip2px(180));
        mDialog.getWindow().setAttributes(params);
    }

    private void makeCall(final String telNum, String phoneType) {
        LFCallActivity.makeCall(getActivity(), telNum, phoneType);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses, not only on submit.
        SystemUtil.hideSoftInput(getActivity());
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so the task stops posting to mHandler after the fragment is gone.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void publishSucceed(LdEntrustPublishHouseResponse ldEntrustPublishHouseResponse) {
        if (ldEntrustPublishHouseResponse.succeeded()) {
            // The result is set before showEntrustSuccess finishes the activity, which is when
            // the result is handed to the caller.
            getActivity().setResult(Activity.RESULT_OK);
            showEntrustSuccess(ldEntrustPublishHouseResponse);
        } else {
            // Status -1 gives a fixed failure toast, status 2 opens the call dialog, and any other
            // status shows the server message.
            if (ldEntrustPublishHouseResponse.getStatus() == -1) {
                ToastUtil.show(getActivity(), "委托发布失败");
            } else if (ldEntrustPublishHouseResponse.getStatus() == 2) {
                showCallMessage(false);
            } else {
                ToastUtil.show(getActivity(), ldEntrustPublishHouseResponse.getMessage());
            }
        }
    }


    @Override
    public void publishFailed(LFServiceError error) {
        // A transport-level failure gets the same toast as status -1.
        ToastUtil.show(getActivity(), "委托发布失败");
    }

    @Override
    public void getVerificationCodeSucceed(LFBaseResponse response) {
        if (response.succeeded()) {
            ToastUtil.show(getActivity(), R.string.login_security_code_send_success);
        } else {
            // The reset goes through mHandler so it runs on the main thread and stops the
            // countdown early.
            mHandler.sendEmptyMessage(Constants.GET_SECURITY_CODE_ERROR);
            ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    @Override
    public void getVerificationCodeFailed(LFServiceError error) {
        // Only shows the error; the code button stays disabled until the countdown ends.
        ToastUtil.show(getActivity(), error.getErrorMsg());
    }
}
