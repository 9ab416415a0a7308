/*
 * Drives a keypad password flow through numbered UI states, storing each finished entry and
 * deciding when to call the payment-password services. The UI reports a finished entry through
 * onMaxLength. changeToState reads the UI's current state, stores the entry in firstPws, secondPws
 * or originPws, and then either advances the UI state or sends a request. Three listeners handle
 * the replies for setting, checking and resetting the password, and each one clears the stored
 * entries on the paths it chooses. onBackDown steps confirm states back to their entry states, and
 * a locked reply from the check opens a dialog that leads to SafeCheckActivity.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.solradex.base.util.MD5Util;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISetPWFragUi;
import com.solradex.user.business.mine.wallet.SafeCheckActivity;
import com.solradex.user.business.servicemodel.request.CheckPayPasswordRequest;
import com.solradex.user.business.servicemodel.request.ResetPayPwdRequest;
import com.solradex.user.business.servicemodel.request.SetPayPwdRequest;
import com.solradex.user.business.servicemodel.response.CheckPayPasswordResponse;
import com.solradex.user.business.servicemodel.response.ResetPayPwdResponse;
import com.solradex.user.business.servicemodel.response.SetPayPwdResponse;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

/**
 * 设置密码与输入验证码界面的presenter
 */
public class SetPWFragPresenter extends Presenter {

    /**
     * The UI also owns the current state number, which is read with getNowState and written with
     * setNowState, so the presenter keeps no state counter of its own.
     */
    private ISetPWFragUi mSetPWFragUi;
    private Context mContext;
    /**
     * firstPws holds the first entry and secondPws holds the confirmation. Both are reset to empty
     * strings between rounds, so checkPwsIsSame compares only entries from the current round.
     */
    private String firstPws;
    private String secondPws;
    /**
     * 留存校验时输入的原密码,用于提交修改密码请求
     */
    private String originPws;

    /**
     * Handles the reply to setPayPws on both the plain path (states 0 and 1) and the verify-code
     * path (states 5 and 6). Only a succeeded reply calls payPwsSuccess, and a null reply does
     * nothing.
     */
    private OnServiceListener<SetPayPwdResponse> mOnServiceListener = new OnServiceListener<SetPayPwdResponse>() {

        @Override
        public void onServiceSuccess(SetPayPwdResponse setPayPwdResponse, String s) {
            if (setPayPwdResponse != null) {
                if (setPayPwdResponse.succeeded()) {
                    // The empty-string prefix turns a null message into the text "null" instead of
                    // passing null to ToastUtil.
                    ToastUtil.show(mContext, "" + setPayPwdResponse.getMessage());
                    mSetPWFragUi.payPwsSuccess();
                } else {
                    ToastUtil.show(mContext, setPayPwdResponse.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            ToastUtil.show(mContext, "" + lfServiceError.getErrorMsg());
        }
    };

    /**
     * Handles the reply to checkOriginPws from state 4. Success moves the UI to state 2 to enter
     * the new password. A plain failure clears the entries and the keypad for a retry. A locked
     * reply opens the recovery dialog, but only when mContext is a FragmentActivity, because the
     * dialog needs its fragment manager.
     */
    private OnServiceListener<CheckPayPasswordResponse> mOnCheckOriginPwsServiceListener = new OnServiceListener<CheckPayPasswordResponse>() {
        @Override
        public void onServiceSuccess(CheckPayPasswordResponse checkPayPwResponse, String s) {
            if (checkPayPwResponse != null) {
                if (checkPayPwResponse.succeeded()) {
                    mSetPWFragUi.changeState(2);
                    mSetPWFragUi.setNowState(2);
                    // clearPws leaves originPws in place, because reSetPayPws in state 3 still
                    // needs it as the old password.
                    clearPws();
                    ToastUtil.show(mContext, "" + checkPayPwResponse.getMessage());
                } else if (!checkPayPwResponse.isLocking()) {
                    ToastUtil.show(mContext, checkPayPwResponse.getMessage());
                    clearPws();
                    mSetPWFragUi.clearPassword();
                } else if (checkPayPwResponse.isLocking() && mContext instanceof FragmentActivity) {
                    getPayPwNotInUseOrErPwReTryDialogFrag((FragmentActivity) mContext, checkPayPwResponse.getMessage(), "找回密码");
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            ToastUtil.show(mContext, "" + lfServiceError.getErrorMsg());
            clearPws();
        }
    };

    /**
     * Handles the reply to reSetPayPws. The entries are cleared on every reply, success or
     * failure, while originPws is kept.
     */
    private OnServiceListener<ResetPayPwdResponse> mOnReSetPwsServiceListener = new OnServiceListener<ResetPayPwdResponse>() {

        @Override
        public void onServiceSuccess(ResetPayPwdResponse resettPayPwdResponse, String s) {
            if (resettPayPwdResponse != null) {
                if (resettPayPwdResponse.succeeded()) {
                    clearPws();
                    ToastUtil.show(mContext, "" + resettPayPwdResponse.getMessage());
                    mSetPWFragUi.payPwsSuccess();
                } else {
                    ToastUtil.show(mContext, resettPayPwdResponse.getMessage());
                    clearPws();
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            ToastUtil.show(mContext, "" + lfServiceError.getErrorMsg());
            clearPws();
        }
    };

    public SetPWFragPresenter(Context context, ISetPWFragUi setPWFragUi) {
        this.mContext = context;
        this.mSetPWFragUi = setPWFragUi;
    }

    /**
     * The value passed as lastChar is stored and compared as the complete entry. An empty value is
     * ignored, so the state does not move.
     */
    public void onMaxLength(String lastChar) {
        if (!TextUtils.isEmpty(lastChar)) {
            int nowState = mSetPWFragUi.getNowState();
            changeToState(lastChar, nowState);
        }
    }

    /**
     * States come in entry/confirm pairs: 0→1, 2→3 and 5→6. The entry state stores firstPws and
     * moves on. The confirm state stores secondPws, then submits if the two match, or drops back
     * to the entry state with cleared fields if they don't. State 4 submits the entry as the
     * original password and waits for the check reply. Any other state number is ignored.
     */
    private void changeToState(String lastChar, int nowState) {
        switch (nowState) {
            case 0:
                mSetPWFragUi.setNowState(1);
                firstPws = lastChar;
                secondPws = "";
                mSetPWFragUi.changeState(1);
                break;
            case 1:
                // Example: firstPws "123456" and secondPws "123456" call setPayPws with an empty
                // verify code. "123456" followed by "654321" fails checkPwsIsSame, shows the
                // mismatch toast and returns the UI to state 0.
                secondPws = lastChar;
                if (checkPwsIsSame()) {
                    setPayPws("");
                } else {
                    mSetPWFragUi.setNowState(0);
                    mSetPWFragUi.changeState(0);
                    clearPws();
                }
                break;
            case 4:
                // The value is stored before the request because the check listener only advances
                // the state; it is read later in state 3.
                originPws = lastChar;
                checkOriginPws(lastChar);
                break;
            case 2:
                mSetPWFragUi.setNowState(3);
                firstPws = lastChar;
                secondPws = "";
                mSetPWFragUi.changeState(3);
                break;
            case 3:
                secondPws = lastChar;
                if (checkPwsIsSame()) {
                    // lastChar equals firstPws here, since checkPwsIsSame has just passed.
                    reSetPayPws(lastChar, originPws);
                } else {
                    mSetPWFragUi.setNowState(2);
                    mSetPWFragUi.changeState(2);
                    clearPws();
                }
                break;
            case 5:
                mSetPWFragUi.setNowState(6);
                firstPws = lastChar;
                secondPws = "";
                mSetPWFragUi.changeState(6);
                break;
            case 6:
                secondPws = lastChar;
                if (checkPwsIsSame()) {
                    // Works like state 1, except that the request carries the verify code the UI
                    // collected.
                    setPayPws(mSetPWFragUi.getVerifyCode());
                } else {
                    mSetPWFragUi.setNowState(5);
                    mSetPWFragUi.changeState(5);
                    clearPws();
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty entry on either side counts as a mismatch, and every false result shows the same
     * toast, so callers add no message of their own.
     */
    private boolean checkPwsIsSame() {
        boolean isSame = false;
        if (TextUtils.isEmpty(firstPws) || TextUtils.isEmpty(secondPws) || !firstPws.equals(secondPws)) {
            ToastUtil.show(mContext, "密码不一致，请重新输入");
        } else {
            isSame = true;
        }
        return isSame;
    }

    /**
     * The new password sent is the field secondPws, not an argument, so callers must set it first.
     * The reply goes to mOnServiceListener.
     */
    public void setPayPws(String verifyCode) {
        SetPayPwdRequest setPayPwdRequest = new SetPayPwdRequest();
        setPayPwdRequest.setGuestId(LFUserInfoOps.getUserId());
        setPayPwdRequest.setPassword(entryption(secondPws));
        setPayPwdRequest.setVerifyCode(verifyCode);

        LFServiceReqModel.Builder lfServiceReqModelBuilder = new LFServiceReqModel.Builder<>();
        lfServiceReqModelBuilder.setRequest(setPayPwdRequest)
                .setResponseClass(SetPayPwdResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(true)
                .setServiceListener(mOnServiceListener);
        LFServiceOps.loadData(lfServiceReqModelBuilder.build(), mSetPWFragUi);
    }

    /**
     * Every password this presenter sends, new or old, passes through here, so the server receives
     * the MD5Util.getMD5String result rather than the typed entry.
     */
    public String entryption(String unEntryptionPws) {
        return MD5Util.getMD5String(unEntryptionPws);
    }

    /**
     * originPws is not reset here, so a mismatch in states 2 and 3 keeps the checked original
     * password for the next attempt.
     */
    private void clearPws() {
        firstPws = "";
        secondPws = "";
    }

    /**
     * Returns true only when it consumed the back press. A confirm state (1, 3 or 6) returns to
     * its entry state (0, 2 or 5) with cleared entries. Any other state returns false, so the
     * caller handles back itself.
     */
    public boolean onBackDown() {
        boolean isHandle = false;
        int nowState = mSetPWFragUi.getNowState();
        if (nowState == 1) {
            isHandle = true;
            mSetPWFragUi.setNowState(0);
            firstPws = "";
            secondPws = "";
            mSetPWFragUi.changeState(0);
        } else if (nowState == 3) {
            isHandle = true;
            mSetPWFragUi.setNowState(2);
            firstPws = "";
            secondPws = "";
            mSetPWFragUi.changeState(2);
        } else if (nowState == 6) {
            isHandle = true;
            mSetPWFragUi.setNowState(5);
            firstPws = "";
            secondPws = "";
            mSetPWFragUi.changeState(5);
        }
        return isHandle;
    }

    /**
     * 校验原支付密码
     */
    public void checkOriginPws(String originPws) {
        // The reply is handled by mOnCheckOriginPwsServiceListener, which decides whether state 2
        // is reached.
        CheckPayPasswordRequest checkPayPasswordRequest = new CheckPayPasswordRequest();
        checkPayPasswordRequest.setPassword(entryption(originPws));
        checkPayPasswordRequest.setGuestId(LFUserInfoOps.getUserId());

        LFServiceReqModel.Builder lfServiceReqModelBuilder = new LFServiceReqModel.Builder<>();
        lfServiceReqModelBuilder.setRequest(checkPayPasswordRequest)
                .setResponseClass(CheckPayPasswordResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(true)
                .setServiceListener(mOnCheckOriginPwsServiceListener);

        LFServiceOps.loadData(lfServiceReqModelBuilder.build(), mSetPWFragUi);
    }

    /**
     * 修改支付密码,提交新密码与原密码
     */
    private void reSetPayPws(String newPws, String originPws) {
        ResetPayPwdRequest resetPayPwdRequest = new ResetPayPwdRequest();
        resetPayPwdRequest.setGuestId(LFUserInfoOps.getUserId());
        resetPayPwdRequest.setPassword(entryption(newPws));
        // Both passwords pass through entryption, so the old password is sent in the same form
        // that checkOriginPws used.
        resetPayPwdRequest.setOldPassword(entryption(originPws));

        LFServiceReqModel.Builder lfServiceReqModelBuilder = new LFServiceReqModel.Builder<>();
        lfServiceReqModelBuilder.setRequest(resetPayPwdRequest)
                .setResponseClass(ResetPayPwdResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(true)
                .setServiceListener(mOnReSetPwsServiceListener);
        LFServiceOps.loadData(lfServiceReqModelBuilder.build(), mSetPWFragUi);
    }

    /**
     * Builds and shows a dialog tagged PAY_PW_NOT_WORK with the server message and a positive
     * button labelled positiveStr. The builder is also returned to the caller.
     */
    public DialogExchangeModel.DialogExchangeModelBuilder getPayPwNotInUseOrErPwReTryDialogFrag(final FragmentActivity activity, String str, String positiveStr) {
        DialogExchangeModel.DialogExchangeModelBuilder betBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "PAY_PW_NOT_WORK");
        betBuilder.setDialogContext(str).setPositiveText(positiveStr).setNegativeText(activity.getString(R.string.cancel))
                .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String tag) {
                        // The positive button opens SafeCheckActivity with the stored phone number
                        // under intent_phone_num, then finishes the current activity.
                        Intent intent = new Intent(activity, SafeCheckActivity.class);
                        String phoneNum = LFUserInfoOps.getPhoneNumber();
                        intent.putExtra("intent_phone_num",phoneNum);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    @Override
                    public void onNegativeBtnClick(String tag) {
                        // Cancel finishes the screen that owns this presenter, not just the
                        // dialog, when mContext is an Activity.
                        if (mContext instanceof Activity){
                            ((Activity) mContext).finish();
                        }
                    }
                })
                .setPositiveTextStyle(R.style.text_15_00b2ff)
                .setBackAble(false)
                .setSpaceAble(false);
        // The dialog is shown through the activity's support fragment manager, which is why a
        // FragmentActivity is required.
        LFDialogOps.showDialogFragment(activity.getSupportFragmentManager(), betBuilder.create());
        return betBuilder;
    }

}
