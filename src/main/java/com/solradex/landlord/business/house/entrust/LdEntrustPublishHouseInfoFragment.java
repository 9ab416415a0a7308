/*
 * Collects the seller's name, price, phone, sex and, for guests, an SMS code for a house whose
 * estate, building, unit and room arrive as fragment arguments, and sends them as a sell-entrust
 * request. Text watchers on the four inputs re-run editIsNull, which enables the submit button
 * only when the fields look complete. submit checks again with isHouseInfo, builds the request
 * from the fields plus the HousePublicInfo singleton, and routes the reply to a success page, an
 * error page with retry, a call dialog or a message dialog. The captcha button starts a one-second
 * Timer that posts countdown messages to mHandler, and stopTimer ends it.
 */
package com.solradex.landlord.business.house.entrust;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFCallActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.util.ToastUtil;
import com.solradex.tool.SystemUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.base.LdLoadingLayout;
import com.solradex.landlord.business.commfragment.LdErrorData;
import com.solradex.landlord.business.commfragment.LdErrorFragment;
import com.solradex.landlord.util.AllDataUtil;
import com.solradex.landlord.common.util.ArrayPassengerUtil;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.model.request.details.HousePublicInfo;
import com.solradex.landlord.model.request.entrust.LdEntrustPublishSellRequest;
import com.solradex.landlord.model.request.entrust.LdGetCaptchaRequest;
import com.solradex.landlord.model.response.base.BaseAllData;
import com.solradex.landlord.util.GeneratedClassUtils;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.widget.LdTitleView;
import com.solradex.widget.label.LdSelSex;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_entrust_publish_house_info")
public class LdEntrustPublishHouseInfoFragment extends LdBaseFragment {

    //页面参数
    @FragmentArg
    int mEstateId;
    @FragmentArg
    int mSubEstateId;
    @FragmentArg
    String mEstateName;
    @FragmentArg
    String mBuilding;
    @FragmentArg
    String mUnit;
    @FragmentArg
    String mRoom;
    /**
     * These three flags and the ids above are copied unchanged into the request by submitRequest.
     */
    @FragmentArg
    int isSingleBuilding;
    @FragmentArg
    int isSingleUnit;
    @FragmentArg
    int isVilla;
    /**
     * Sent as the request's house data, not as a separate id field.
     */
    @FragmentArg
    int houseId;

    @ViewById(resName = "house_entrust_title")
    LdTitleView mLdEntrustTitle;
    @ViewById(resName = "ld_entrust_house_user_name")
    EditText mEntrustHouseUserName;
    @ViewById(resName = "ld_entrust_house_price_ed")
    EditText mEntrustHousePrice;
    @ViewById(resName = "ld_iv_agree")
    ImageView mImageViewAgree;
    @ViewById(resName = "ld_entrust_publish_complete")
    Button mEntrustPublishComplete;
    @ViewById(resName = "ld_security_code_layout")
    View mViewSecurityLayout;
    @ViewById(resName = "ld_security_code_txt")
    TextView verificationCode;
    @ViewById(resName = "ld_security_code_btn")
    View verificationView;
    @ViewById(resName = "ld_security_code_edit")
    EditText mSecurityEidt;
    @ViewById(resName = "ld_telephone_number")
    EditText mEditTelePhone;
    @ViewById(resName = "ld_sex_sel")
    LdSelSex mSelSex;

    //倒计时剩余秒数
    private int mCountNumber = 0;
    //计时器
    private Timer mTimer;
    /**
     * Shared singleton; onCreate hands it the apartment list from the cached base data.
     */
    private ArrayPassengerUtil mArrayPassengerUtil;
    /**
     * The call dialog currently shown; each dialog button dismisses it and sets this back to null.
     */
    private Dialog mDialog;
    private BaseAllData baseAllDatatest;
    /**
     * Rebuilt from scratch by submitRequest on every submit, including retries from the error
     * page.
     */
    private LdEntrustPublishSellRequest mEntrustPublishSellRequest;
    /**
     * Boxed and null until the price field first gets non-empty text; clearing the field keeps the
     * last value, which is harmless because isHouseInfo checks the text for emptiness before it
     * unboxes this.
     */
    private Double mPrice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views exist, so it only prepares data; loadBaseAllData may return null,
        // and then the apartment list is left unset.
        mArrayPassengerUtil = ArrayPassengerUtil.getInstance();
        baseAllDatatest = AllDataUtil.loadBaseAllData(getActivity());
        if (baseAllDatatest != null) {
            mArrayPassengerUtil.setpPassengerHouseType(baseAllDatatest.apartment);
        }
    }

    @AfterViews
    public void init() {
        // Watchers are attached before the phone text is set below, so that setText fires
        // editIsNull and the button state already reflects the prefilled number.
        viewListener();
        // The agreement starts checked; isHouseInfo refuses to submit if the user unchecks it.
        mImageViewAgree.setSelected(true);
        if (LFUserInfoOps.isUserLogin()) {
            // A logged-in user needs no SMS code, so the code row is hidden and the phone is fixed
            // to the account's number.
            mViewSecurityLayout.setVisibility(View.GONE);
            mEditTelePhone.setText(LFUserInfoOps.getPhoneNumber());
            mEditTelePhone.setEnabled(false);
            mEditTelePhone.setTextColor(getResources().getColor(R.color.app_text_color_nine));

            mSelSex.setUserSex(LFUserInfoOps.getUserSex());
        } else {
            mViewSecurityLayout.setVisibility(View.VISIBLE);
            // Guests start with sex value 1 until they pick one in the selector.
            mSelSex.setUserSex(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page loses focus.
        SystemUtil.hideSoftInput(getActivity());
    }

    @Override
    public void onDestroy() {
        // Stopping first means no new countdown ticks start after the fragment is gone; a tick
        // already queued finds getTimer() null and leaves the views alone.
        stopTimer();
        super.onDestroy();
    }

    /**
     * Every watcher calls editIsNull after each edit, so the submit button state always follows
     * the current text of all four fields.
     */
    private void viewListener() {

        mEntrustHouseUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editIsNull();
            }
        });

        mEntrustHousePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field skips parsing. Text that Double.valueOf cannot parse, such
                // as a lone ".", is stored as 0 so submit rejects it.
                if (!TextUtils.isEmpty(mEntrustHousePrice.getText().toString())) {
                    try {
                        mPrice = Double.valueOf(mEntrustHousePrice.getText().toString());
                    } catch (NumberFormatException e) {
                        mPrice = 0d;
                    }
                }
                editIsNull();
            }
        });

        mSecurityEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editIsNull();
            }
        });

        mEditTelePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editIsNull();
            }
        });

    }

    /**
     * 提交请求数据
     */
    private void submitRequest() {
        // Room counts, area, years held and the only-one flag come from the HousePublicInfo
        // singleton as it stands at submit time, not from this page.
        mEntrustPublishSellRequest = new LdEntrustPublishSellRequest();
        // The user id is narrowed to int by the cast before it is sent as the owner id.
        mEntrustPublishSellRequest.setOwnerId((int) LFUserInfoOps.getUserId());
        mEntrustPublishSellRequest.setEstateId(mEstateId);
        mEntrustPublishSellRequest.setSubEstateId(mSubEstateId);
        mEntrustPublishSellRequest.setBuilding(mBuilding);
        mEntrustPublishSellRequest.setUnitName(mUnit);
        mEntrustPublishSellRequest.setRoom(mRoom);
        mEntrustPublishSellRequest.setBedroomSum(HousePublicInfo.getInstance().getBedroomSum());
        mEntrustPublishSellRequest.setLivingRoomSum(HousePublicInfo.getInstance().getLivingRoomSum());
        mEntrustPublishSellRequest.setWcSum(HousePublicInfo.getInstance().getWcSum());
        // mPrice is non-null here because submit runs isHouseInfo first; BigDecimal.valueOf uses
        // the double's decimal string, so 12.5 is sent as 12.5 without binary rounding noise.
        mEntrustPublishSellRequest.setSellPrice(BigDecimal.valueOf(mPrice));
        mEntrustPublishSellRequest.setIsSingleBudiling(isSingleBuilding);
        mEntrustPublishSellRequest.setIsSingleUnit(isSingleUnit);
        mEntrustPublishSellRequest.setIsVilla(isVilla);
        mEntrustPublishSellRequest.setSpaceArea(HousePublicInfo.getInstance().getSpaceArea());
        mEntrustPublishSellRequest.setFullYears(HousePublicInfo.getInstance().getFullYears());
        mEntrustPublishSellRequest.setOnlyOne(HousePublicInfo.getInstance().getOnlyOne());
        mEntrustPublishSellRequest.setHouseData(houseId);
        mEntrustPublishSellRequest.setHostName(mEntrustHouseUserName.getText().toString().trim());
        mEntrustPublishSellRequest.setHostMobile(mEditTelePhone.getText().toString().trim());
        mEntrustPublishSellRequest.setUserSex(mSelSex.UserSex);
        // Through submit this is always 1, since isHouseInfo stops when the agreement is
        // unchecked.
        mEntrustPublishSellRequest.setAgreement(mImageViewAgree.isSelected() ? 1 : 0);
        mEntrustPublishSellRequest.setIsLogin(!LFUserInfoOps.isUserLogin() ? 0 : 1);
        // A logged-in user sends login flag 1 and a null code; a guest sends 0 and the trimmed
        // code text.
        mEntrustPublishSellRequest.setValidateCode(LFUserInfoOps.isUserLogin() ? null : mSecurityEidt.getText().toString().trim());
    }

    @Click(resName = "ld_iv_agree")
    public void agreeCheck() {
        // Tapping the check image flips its selected state, which is the only record of agreement.
        mImageViewAgree.setSelected(!mImageViewAgree.isSelected());
    }

    @Click(resName = "ld_tv_agreement")
    public void getH5() {
        // Opens the agreement URL in the H5 plug with an empty title.
        Plugs.getInstance().createH5Plug().openCommon(getActivity(), "", UserOtherUrls.getWKDelegateAgreementUrl());
    }

    @Click(resName = "ld_security_code_btn")
    public void getCaptcha() {
        // The phone must pass validTel first; then the code is requested and a 60-second countdown
        // disables the button, and a failed reply posts 4098 to re-enable it early.
        if (validTel()) {
            getVerificationCode();
            startTimer(60);
            verificationView.setEnabled(false);
        }
    }

    @Click(resName = "ld_make_call")
    public void makeCall() {
        // true shows the normal dialog text; a status-2 reply in submit shows the other text.
        showCallMessage(true);
    }

    @Click(resName = "ld_entrust_publish_complete")
    public void onSubmit() {
        // Only the button tap is guarded against double taps; the error page's retry calls submit
        // directly.
        if (!Avoid2Click.isFastDoubleClick()) {
            submit();
        }
    }

    /** Validates and sends the form; the error page's retry comes here past the tap guard. */
    private void submit() {
        // isHouseInfo has already shown its own message when it returns false.
        if (!isHouseInfo()) {
            return;
        }
        UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_fdwt_tj");
        UMengStatManager.getIns().onActionEvent(getActivity(), "wt-fabu-mianji-xiayibu");
        SystemUtil.hideSoftInput(getActivity());

        submitRequest();
        // This overlay covers the entrust_info_layout area while the request is in flight and is
        // passed to loadData along with the listeners.
        LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.entrust_info_layout, R.layout.ld_loading_layout_transparent, 0);
        loadData(mEntrustPublishSellRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
            @Override
            public void onReceivedData(LdBaseResponse response) {
                // Status -1 goes to the error page with retry, 2 opens the call dialog with its
                // non-normal text, and any other failure shows the server's message.
                if (response.succeeded()) {
                    showEntrustSuccess();
                    // RESULT_OK is set on the host activity after the success page jump has been
                    // started.
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    if (response.getStatus() == -1) {
                        showErrorInfo("委托发布", getString(R.string.ld_entrust_error));
                    } else if (response.getStatus() == 2) {
                        showCallMessage(false);
                    } else {
                        showDialog(response.getMessage());
                    }
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                // Transport failures use the same retry page as status -1, with the network error
                // text.
                showErrorInfo("委托发布", getVolleyErrorMessage(error));
            }
        }, loading);
    }

    /**
     * For a logged-in user the cached profile takes the sex and name just sent, so later pages see
     * them without reloading; guests change nothing.
     */
    private void showEntrustSuccess() {
        if (LFUserInfoOps.isUserLogin()) {
            LFUserInfoOps.getUserInfo().setUserSex(mSelSex.UserSex);
            LFUserInfoOps.getUserInfo().setUserName(mEntrustHouseUserName.getText().toString().trim());
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("mLabel", "entrust_task");
        // The success page gets the sub-estate id as a string, plus a fixed label and the estate
        // name.
        mBundle.putString("id", String.valueOf(mSubEstateId));
        mBundle.putString("mEstateName", mEstateName);

        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdTaskSuccessFragment.class))
                .setManager(getActivity().getSupportFragmentManager())
                .setData(mBundle)
                .setSelectListener(new LdBaseFragmentV2.SelectListener() {
                    @Override
                    public void onSelected(Object selected) {
                        // When the success page reports a choice, this fragment passes null on to
                        // its own listener if it has one, otherwise it removes itself.
                        if (getSelectListener() != null) {
                            notifySelected(null);
                        } else {
                            remove();
                        }
                    }

                    @Override
                    public void onCanceled() {

                    }
                })
                .create()
                .jump(3);
    }

    /**
     * 显示错误页面
     */
    private void showErrorInfo(String errorTitle, String errorStr) {
        // The error page gets its title, message, a visible error and a retry button label in one
        // serializable object.
        Bundle mBundle = new Bundle();
        LdErrorData mLdErrorData = new LdErrorData();
        mLdErrorData.mTitle = errorTitle;
        mLdErrorData.mErrorInfo = errorStr;
        mLdErrorData.isShowError = true;
        mLdErrorData.mErrorBtn = "重试";
        mBundle.putSerializable("ld_error_data", mLdErrorData);

        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        jumpBuilder.setPage(new LdErrorFragment())
                .setManager(getActivity().getSupportFragmentManager())
                .setData(mBundle)
                .setSelectListener(new LdBaseFragmentV2.SelectListener() {
                    // Retry rebuilds the request object and sends it again.
                    @Override
                    public void onSelected(Object selected) {
                        //重新提交请求
                        submit();
                    }

                    @Override
                    public void onCanceled() {

                    }
                })
                .create()
                .jump(3);


    }

    /**
     * Checks run in this order: name, price text, agreement, price above zero; the first failure
     * shows its message and returns false. Example: price text "0" parses to 0 and gives the
     * zero-price toast, while "." also becomes 0 in the watcher and fails the same way. Phone and
     * code are checked only by editIsNull's button state.
     */
    public boolean isHouseInfo() {
        boolean ishouse = false;

        if (TextUtils.isEmpty(mEntrustHouseUserName.getText().toString().trim())) {
            showDialog("请填写姓名", "确认", null, null);
        } else if (TextUtils.isEmpty(mEntrustHousePrice.getText().toString().trim())) {
            showDialog("请填写价格", "确认", null, null);
        } else if (!mImageViewAgree.isSelected()) {
            ToastUtil.show(getActivity(), "请勾选同意协议");

        } else if (mPrice <= 0) {
            ToastUtil.show(getActivity(), "价格不可为0");
        } else {
            ishouse = true;
        }

        return ishouse;
    }

    /**
     * A success reply only shows a toast; a failed reply also posts 4098 to end the countdown, but
     * a transport error only shows a toast and leaves the countdown running.
     */
    private void getVerificationCode() {
        LdGetCaptchaRequest request = new LdGetCaptchaRequest();
        request.setGuestTelPhoneNum(mEditTelePhone.getText().toString().trim());
        loadData(request, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {

            @Override
            public void onReceivedData(LdBaseResponse response) {
                if (response.succeeded()) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.login_security_code_send_success), Toast.LENGTH_SHORT).show();
                } else {
                    mHandler.sendEmptyMessage(4098);
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                Toast.makeText(getActivity(), getVolleyErrorMessage(error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The task runs on the Timer's own thread at once and then every 1000 ms, and only posts
     * messages, so all view changes happen in mHandler. With seconds = 60 the runs post 60, 59,
     * ... 1, then the next run posts 257, whose handling stops the timer.
     */
    public void startTimer(int seconds) {
        mCountNumber = seconds;

        TimerTask mTimerTask = new TimerTask() {

            @Override
            public void run() {
                if (mCountNumber > 0) {
                    Message msg = new Message();
                    Bundle b = new Bundle();

                    b.putInt("show_time", mCountNumber);
                    msg.setData(b);
                    msg.what = 256;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(257);

                }
                // The count is decremented after posting, so the first tick shows the full
                // starting value.
                mCountNumber--;
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * A null mTimer also tells refreshTextView and resetSecurityCodeButton to skip, so cancelling
     * here makes any tick still queued a no-op.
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

    // 256：刷新倒计时；257：倒计时结束；4098：验证码请求失败
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgId = msg.what;
            switch (msgId) {
                case 256:
                    int second = msg.getData().getInt("show_time");
                    refreshTextView(second);
                    break;
                // The button is reset before stopTimer because resetSecurityCodeButton does
                // nothing once getTimer() returns null; swapping these two calls would leave the
                // button disabled.
                case 257:
                    resetSecurityCodeButton(true);
                    stopTimer();
                    break;
                case 4098:
                    resetSecurityCodeButton(false);
                    stopTimer();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Writes the seconds followed by the unit string, for example 42 plus the suffix, and skips
     * the update once the timer has been stopped.
     */
    public void refreshTextView(int seconds) {
        if (getTimer() != null) {
            verificationCode.setTextColor(0xFF00B2FF);
            verificationCode.setText(String.valueOf(seconds + getString(R.string.login_second)));
            verificationCode.setEnabled(false);
        }
    }

    /**
     * true shows the get-again text after a finished countdown, false restores the first-time text
     * after a failed request; both re-enable the button view.
     */
    public void resetSecurityCodeButton(boolean succeed) {
        if (getTimer() != null) {
            if (succeed) {
                verificationCode.setText(R.string.login_get_security_code_again);
            } else {
                verificationCode.setText(R.string.login_get_security_code);
            }
            verificationView.setEnabled(true);
        }
    }

    /**
     * True only for a code of exactly six characters.
     */
    private boolean isCorrectSecurityCode(String securityCode) {
        return !securityCode.isEmpty() && securityCode.length() == 6;
    }

    /**
     * The trimmed number must be 11 characters long and start with "1"; each failure shows the
     * same toast. Example: an 11-digit number starting with 2 fails the third check.
     */
    private boolean validTel() {
        boolean validTel = false;
        if (TextUtils.isEmpty(mEditTelePhone.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入正确的手机号码");
        } else if (mEditTelePhone.getText().toString().trim().length() != 11) {
            ToastUtil.show(getActivity(), "请输入正确的手机号码");
        } else if (!mEditTelePhone.getText().toString().trim().startsWith("1")) {
            ToastUtil.show(getActivity(), "请输入正确的手机号码");
        } else {
            validTel = true;
        }
        return validTel;
    }

    /**
     * The phone rule matches validTel; the name and phone are trimmed but the price is not, so a
     * price of only spaces still counts as filled here and is rejected later by isHouseInfo.
     */
    private void editIsNull() {
        boolean isCan = mEntrustHouseUserName.getText().toString().trim().length() != 0
                && mEntrustHousePrice.getText().length() != 0
                && mEditTelePhone.getText().toString().trim().length() == 11
                && mEditTelePhone.getText().toString().trim().startsWith("1");


        // Guests also need exactly six characters of SMS code before the button enables.
        if (!LFUserInfoOps.isUserLogin() && mSecurityEidt.getText().toString().trim().length() != 6) {
            isCan = false;
        }
        // Enabled state, text color and selected state always change together, so the button's
        // look tracks whether it can be tapped.
        if (isCan) {
            mEntrustPublishComplete.setEnabled(true);
            mEntrustPublishComplete.setTextColor(0xFF4081D6);
            mEntrustPublishComplete.setSelected(true);
        } else {
            mEntrustPublishComplete.setEnabled(false);
            mEntrustPublishComplete.setTextColor(0xFF999999);
            mEntrustPublishComplete.setSelected(false);
        }
    }

    /**
     * 描述：显示拨打电话窗口
     */
    private void showCallMessage(boolean isNormal) {
        // A new dialog is built on each call; it cannot be cancelled by back or outside taps, so
        // only its close and call buttons dismiss it.
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(getActivity(), R.layout.ld_layout_call_dialog, null);
        view.findViewById(R.id.img_guest_see_house_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Avoid2Click.isFastDoubleClick()) {
                    return;
                }
                if (LdEntrustPublishHouseInfoFragment.this.mDialog != null && LdEntrustPublishHouseInfoFragment.this.mDialog.isShowing()) {
                    LdEntrustPublishHouseInfoFragment.this.mDialog.dismiss();
                    LdEntrustPublishHouseInfoFragment.this.mDialog = null;
                }
            }
        });
        // isNormal selects which of the two content texts is visible; exactly one of them shows.
        view.findViewById(R.id.ld_dialog_content_tv).setVisibility(isNormal ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ld_dialog_content_tv2).setVisibility(isNormal ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Avoid2Click.isFastDoubleClick()) {
                    return;
                }
                // Dials the fixed service number with extension "1", then closes the dialog.
                makeCall("4000000000", "1");
                if (LdEntrustPublishHouseInfoFragment.this.mDialog != null && LdEntrustPublishHouseInfoFragment.this.mDialog.isShowing()) {
                    LdEntrustPublishHouseInfoFragment.this.mDialog.dismiss();
                    LdEntrustPublishHouseInfoFragment.this.mDialog = null;
                }
            }
        });
        mDialog.setContentView(view);
        mDialog.show();
        // The window is resized after show(); the width is 90% of the screen, truncated by
        // intValue, so 1080 px gives 972, and the height is 180 dp in pixels.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = BigDecimal.valueOf(LFUiOps.getScreenWidth() * 0.9).intValue();
        lp.height = LFUiOps.dip2px(180);
        mDialog.getWindow().setAttributes(lp);
    }

    /**
     * 拨打电话
     */
    private void makeCall(String phone, String extNumber) {
        // Delegates to LFCallActivity with the host activity, the number and the extension.
        LFCallActivity.makeCall(getActivity(), phone, extNumber);
    }

}
