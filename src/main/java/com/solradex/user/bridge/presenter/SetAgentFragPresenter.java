/*
 * Runs the flow for appointing an agent entered by phone number: a confirm dialog, a request sent
 * under a non-cancelable progress dialog, and a success or failure report to ISetAgentFragUI.
 * showDialog records whether the dialog is the first step, and the confirm button then calls
 * setTheAppointAgent for the first step or judgeAppointAgent for a follow-up. Both requests share
 * mOnServiceListener. A status of 2000004 stores the returned suspend step and shows another
 * confirm dialog marked as a follow-up, so confirming it sends judgeAppointAgent with that step.
 * On success the presenter waits 1000 ms before closing the progress dialog and reporting.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.os.Handler;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISetAgentFragUI;
import com.solradex.user.business.record.agent.model.bizmodel.ChangeAgentBizModel;
import com.solradex.user.business.servicemodel.request.ChangeCurrentAgentRequest;
import com.solradex.user.business.servicemodel.request.JudgeDesignatedOrChangeAgentRequest;
import com.solradex.user.business.servicemodel.response.ChangeCurrentAgentResponse;
import com.solradex.widget.dialog.BaseDialogFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

public class SetAgentFragPresenter {
    private Context mContext;
    private ISetAgentFragUI mUserSetAgentFragUi;
    private ChangeAgentBizModel mCurrentAgentModel;
    /**
     * Set by showDialog and read when confirm is pressed to pick which request to send.
     */
    private boolean mIsFirstStep = false;
    /**
     * Progress dialog from the most recent showCoverProgress call. Every listener path dismisses
     * it, so each request method shows it first.
     */
    BaseDialogFragment baseDialogFragment;
    /**
     * Suspend step taken from the last status 2000004 response. It starts at 0 and is sent only by
     * judgeAppointAgent.
     */
    private int mStep;

    private ExecuteDialogFragmentCallBack mSetAgentDialogCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String tag) {
            if (mIsFirstStep) {
                setTheAppointAgent();
            } else {
                judgeAppointAgent();
            }
        }

        @Override
        public void onNegativeBtnClick(String tag) {

        }
    };

    private OnServiceListener<ChangeCurrentAgentResponse> mOnServiceListener = new OnServiceListener<ChangeCurrentAgentResponse>() {
        @Override
        public void onServiceSuccess(ChangeCurrentAgentResponse mResponse, String token) {
            //判断response是否空
            if (mResponse != null) {
                //判断是否请求成功
                if (mResponse.succeeded()) {
                    //请求成功；提示指定经纪人成功
                    waitServer(mResponse.getMessage());
                } else {
                    // This status closes the progress dialog and asks again instead of reporting
                    // failure. The step is read from the response data.
                    if (mResponse.getStatus() == 2000004) {
                        baseDialogFragment.dismissSelf();
                        mStep = mResponse.getData().getSuspendStep();
                        // false marks the new dialog as a follow-up, so confirming it runs
                        // judgeAppointAgent with the stored step.
                        showDialog(mResponse.getMessage(), false);
                    } else {
                        //true 更改失败 请求失败
                        baseDialogFragment.dismissSelf();
                        mUserSetAgentFragUi.setAgentFailed(mResponse.getMessage());
                    }
                }
            } else {
                //true 更改失败 请求失败
                baseDialogFragment.dismissSelf();
                // A null response is reported with the same generic network-failure string as
                // onServiceFail.
                mUserSetAgentFragUi.setAgentFailed(mContext.getString(R.string.net_loading_failed));
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            super.onServiceFail(error, token);
            //true 更改失败 请求失败
            baseDialogFragment.dismissSelf();
            mUserSetAgentFragUi.setAgentFailed(mContext.getString(R.string.net_loading_failed));
        }
    };

    /**
     * The UI is later cast to LFBaseFragment and LFBaseServiceFragment, so the object passed here
     * must be castable to both.
     */
    public SetAgentFragPresenter(ISetAgentFragUI userSetAgentFragUi, Context context) {
        mUserSetAgentFragUi = userSetAgentFragUi;
        mContext = context;
    }

    public ChangeAgentBizModel getCurrentAgentModel() {
        return mCurrentAgentModel;
    }

    public void setCurrentAgentModel(ChangeAgentBizModel mCurrentAgentModel) {
        this.mCurrentAgentModel = mCurrentAgentModel;
    }

    /*抽取Dialog方法*/
    public DialogExchangeModel createDeleteDialogModel(String message) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
        builder.setPositiveText(mContext.getString(R.string.ok))
                .setNegativeText(mContext.getString(R.string.cancel))
                .setDialogContext(message)
                .setExecuteDialogFragmentCallBack(mSetAgentDialogCallBack)
                .setBackAble(false)
                .setSpaceAble(false);
        return builder.create();
    }

    /**
     * The step flag is stored before the dialog appears, so the button callback reads the mode of
     * this dialog. The dialog goes on the fragment's child fragment manager.
     */
    public void showDialog(String info, boolean isStep) {
        mIsFirstStep = isStep;
        LFDialogOps.showDialogFragment(((LFBaseFragment) mUserSetAgentFragUi).getChildFragmentManager(), createDeleteDialogModel(info));
    }

    /**
     * Copies the agent fields into an ImAgent. The user name comes from the IM agent id rather
     * than the display name, and buildUserContact is set to 1.
     */
    public ImAgent createImAgentModel(ChangeAgentBizModel changeAgentBizModel) {
        ImAgent imAgent = new ImAgent();
        imAgent.setId(changeAgentBizModel.getAgentId());
        imAgent.setMobile(changeAgentBizModel.getMobile());
        imAgent.setGender(changeAgentBizModel.getGender());
        imAgent.setStoreName(changeAgentBizModel.getStoreName());
        imAgent.setIsCrown(changeAgentBizModel.getCrown());
        imAgent.setHighPercentage(changeAgentBizModel.getHighPercentage());
        imAgent.setUserName(changeAgentBizModel.getImAgentId());
        imAgent.buildUserContact = 1;
        return imAgent;
    }

    /**
     * 请求网络时显示不可取消的加载框
     */
    private void showCoverProgress() {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.PROGRESS, "");
        builder.setBackAble(false)
                .setSpaceAble(false);
        baseDialogFragment = LFDialogOps.showDialogFragment(((LFBaseServiceFragment) mUserSetAgentFragUi).getFragmentManager(), builder.create(), (LFBaseServiceFragment) mUserSetAgentFragUi);
    }

    /*
    *请求成功后延迟1000ms再关闭加载框并回调
    *
    * */
    private void waitServer(final String message) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                baseDialogFragment.dismissSelf();
                mUserSetAgentFragUi.setAgentSucceed(message);
            }
        }, 1000);
    }

    /*
    *指定经纪人
    *
    * */
    public void setTheAppointAgent() {
        showCoverProgress();
        ChangeCurrentAgentRequest changeCurrentAgentRequest = new ChangeCurrentAgentRequest();
        changeCurrentAgentRequest.setGuestId(LFUserInfoOps.getUserId());
        changeCurrentAgentRequest.setTargetAgentTelPhoneNum(mUserSetAgentFragUi.getInputAgentPhoneNum().trim());
        changeCurrentAgentRequest.setAgentId((long) mCurrentAgentModel.getAgentId());
        changeCurrentAgentRequest.setDesignType(2);
        changeCurrentAgentRequest.setType(mCurrentAgentModel.getAgentType());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(changeCurrentAgentRequest)
                .setResponseClass(ChangeCurrentAgentResponse.class)
                .setServiceListener(mOnServiceListener);
        LFServiceOps.loadData(builder.build(), mUserSetAgentFragUi);
    }

    /*
    *判断指定经纪人
    *
    * */
    public void judgeAppointAgent() {
        showCoverProgress();
        JudgeDesignatedOrChangeAgentRequest request = new JudgeDesignatedOrChangeAgentRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setTargetAgentTelPhoneNum(mUserSetAgentFragUi.getInputAgentPhoneNum().trim());
        request.setAgentId((long) mCurrentAgentModel.getAgentId());
        request.setDesignType(2);
        request.setType(mCurrentAgentModel.getAgentType());
        request.setSuspendStep(mStep);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(ChangeCurrentAgentResponse.class)
                .setShowCoverProgress(true)
                .setServiceListener(mOnServiceListener);
        LFServiceOps.loadData(builder.build(), mUserSetAgentFragUi);
    }
}
