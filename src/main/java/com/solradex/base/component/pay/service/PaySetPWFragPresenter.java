/*
 * Drives the password-entry screens as a state machine whose current state number is kept by the
 * UI. Each full entry reaches onMaxLength, which branches on that number. Entry states store the
 * first password and move to their confirm state. Confirm states compare the two entries and
 * either submit them or go back and clear them. Both submit paths post MD5 hashes of the two
 * entries with type 1 and call payPwsSuccess on a succeeded reply.
 */
package com.solradex.base.component.pay.service;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solradex.base.util.ToastUtil;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.component.pay.service.request.PayPasswordSetRequest;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.MD5Util;

public class PaySetPWFragPresenter {
    private Context mContext;
    private PayISetPWFragUi mPaySetPWFragUi;
    private String firstPws;
    private String secondPws;
    /**
     * Set only in state 4, then passed to checkOriginPws.
     */
    private String originPws;

    public PaySetPWFragPresenter(Context context, PayISetPWFragUi payPresenter){
        mContext = context;
        mPaySetPWFragUi = payPresenter;
    }

    /**
     * Empty input is ignored, so the state changes only when the UI passes a non-empty password.
     */
    public void onMaxLength(String pws){
        if(!TextUtils.isEmpty(pws)){
            int nowState = mPaySetPWFragUi.getNowState();
            changeToState(pws, nowState);
        }
    }

    /**
     * Example: in state 0, entering 123456 stores it and moves to state 1. Entering 123456 again
     * matches and calls setPayPws, while entering 654321 shows the mismatch toast, returns to
     * state 0 and clears both stored values. States 2/3 and 5/6 follow the same pattern, with 6
     * submitting through forgotPWS. State 4 hands the entry to checkOriginPws, and any other
     * number does nothing.
     */
    private void changeToState(String pws, int nowState) {
        switch (nowState){
            case 0:
                // setNowState and changeState are always called as a pair, keeping the stored
                // state and the displayed one the same.
                mPaySetPWFragUi.setNowState(1);
                firstPws = pws;
                // Clearing secondPws drops any value left from an earlier attempt.
                secondPws = "";
                mPaySetPWFragUi.changeState(1);
                break;
            case 1:
                secondPws = pws;
                if(checkPwsIsSame()){
                    setPayPws();
                }else{
                    mPaySetPWFragUi.setNowState(0);
                    mPaySetPWFragUi.changeState(0);
                    clearPws();
                }
                break;
            case 2:
                mPaySetPWFragUi.setNowState(3);
                firstPws = pws;
                secondPws = "";
                mPaySetPWFragUi.changeState(3);
                break;
            case 3:
                secondPws = pws;
                if(checkPwsIsSame()){
                    setPayPws();
                }else{
                    mPaySetPWFragUi.setNowState(2);
                    mPaySetPWFragUi.changeState(2);
                    clearPws();
                }
                break;
            case 4:
                originPws = pws;
                checkOriginPws(originPws);
                break;
            case 5:
                mPaySetPWFragUi.setNowState(6);
                firstPws = pws;
                secondPws = "";
                mPaySetPWFragUi.changeState(6);
                break;
            case 6:
                secondPws = pws;
                if(checkPwsIsSame()){
                    forgotPWS();
                }else{
                    mPaySetPWFragUi.setNowState(5);
                    mPaySetPWFragUi.changeState(5);
                    clearPws();
                }
                break;
        }
    }

    /**
     * Treats an empty or missing value in either entry as a mismatch and shows the mismatch toast
     * itself, so callers only decide the next state.
     */
    private boolean checkPwsIsSame(){
        boolean isSame = false;
        if(TextUtils.isEmpty(firstPws) || TextUtils.isEmpty(secondPws) || !firstPws.equals(secondPws)){
            //两次密码不一致
            ToastUtil.showShortToast(mContext, "密码不一致，请重新输入");
        }else{
            isSame = true;
        }
        return isSame;
    }

    /**
     * Submits the confirmed password: both entries are hashed with MD5 and sent with the cached
     * user id and type 1. A succeeded reply shows the server message and calls payPwsSuccess. A
     * refused reply or a request failure only shows a message and leaves the state as it was.
     */
    public void setPayPws(){
        PayPasswordSetRequest request = new PayPasswordSetRequest();
        request.payPassword = MD5Util.getMD5String(firstPws);
        request.confirmedPayPassword = MD5Util.getMD5String(secondPws);
        request.userId = LFGlobalCache.getIns().getUserInfo().getUserId();
        request.type = 1;

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setBizName(3);
        builder.setShowCoverProgress(true);
        builder.setRequest(request).setResponseClass(LFBaseResponse.class)
                .setServiceListener(new OnServiceListener<LFBaseResponse>() {
                    @Override
                    public void onServiceSuccess(LFBaseResponse response, String traceId) {
                        if(response.succeeded()){
                            showToast(response.getMessage());
                            mPaySetPWFragUi.payPwsSuccess();
                        }else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String errorMsg) {
                        super.onServiceFail(error, errorMsg);
                        showToast(error.getErrorMsg());
                    }
                });

        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * Builds and handles the same request as setPayPws, type 1 included, and is reached from state
     * 6.
     */
    public void forgotPWS(){
        PayPasswordSetRequest request = new PayPasswordSetRequest();
        request.payPassword = MD5Util.getMD5String(firstPws);
        request.confirmedPayPassword = MD5Util.getMD5String(secondPws);
        request.userId = LFGlobalCache.getIns().getUserInfo().getUserId();
        request.type = 1;

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setBizName(3);
        builder.setShowCoverProgress(true);
        builder.setRequest(request).setResponseClass(LFBaseResponse.class)
                .setServiceListener(new OnServiceListener<LFBaseResponse>() {
                    @Override
                    public void onServiceSuccess(LFBaseResponse response, String traceId) {
                        if(response.succeeded()){
                            showToast(response.getMessage());
                            mPaySetPWFragUi.payPwsSuccess();
                        }else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String errorMsg) {
                        super.onServiceFail(error, errorMsg);
                        showToast(error.getErrorMsg());
                    }
                });

        LFServiceOps.loadData(builder.build(), null);
    }

    public void checkOriginPws(String originPws){

    }

    /**
     * Uses empty strings rather than null, which checkPwsIsSame treats the same way; the UI's own
     * entry is not cleared here.
     */
    private void clearPws(){
        firstPws = "";
        secondPws = "";
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
