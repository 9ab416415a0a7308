/*
 * Appoints an agent for the current guest by the agent's phone number through one service request.
 * appointAgent stores the caller's callback, builds the request from that mobile number and the
 * guest id, and sends it with a covering progress indicator. The shared listener turns a succeeded
 * response into a UserCaseResponse carrying the server message. A refused response becomes
 * onFailed with that same message.
 */
package com.solradex.user.business.agent.model;

import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.business.servicemodel.request.ChangeCurrentAgentRequest;
import com.solradex.user.business.servicemodel.response.ChangeCurrentAgentResponse;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseRequest;
import com.solradex.user.business.usecase.UserCaseResponse;

/**
 * 指定顾问
 */
public class AppointAgentUseCaseImpl extends AppointAgentUseCase {
    /**
     * Told of success, or of a refusal with the server message.
     */
    private UserCaseCallBack mAppointAgentCallBack;

    @Override
    public void appointAgent(AppointAgentUseCaseImpl.AppointAgentRequest request) {
        // Each call overwrites the stored callback. If a second call is made before the first one
        // replies, both replies go to the latest caller.
        mAppointAgentCallBack = request.getUserCaseCallBack();
        LFServiceOps.loadData(createAppointAgentReqModel(request.mobile), request.getIui());
    }

    private OnServiceListener<ChangeCurrentAgentResponse> mAppointAgentListener = new OnServiceListener<ChangeCurrentAgentResponse>() {
        @Override
        public void onServiceSuccess(ChangeCurrentAgentResponse response, String iui) {
            if (response.succeeded()) {
                // The server's message is passed on even on success, so the caller can show it.
                UserCaseResponse uCaseResponse = new UserCaseResponse();
                uCaseResponse.message = response.getMessage();
                mAppointAgentCallBack.onSucceed(uCaseResponse);
            } else {
                mAppointAgentCallBack.onFailed(response.getMessage());
            }

        }
    };

    /**
     * Design type and type are both fixed at 1. Only the phone number varies with each call.
     */
    private LFServiceReqModel createAppointAgentReqModel(String mobile) {
        ChangeCurrentAgentRequest request = new ChangeCurrentAgentRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setTargetAgentTelPhoneNum(mobile);
        request.setDesignType(1);
        request.setType(1);
        LFServiceReqModel.Builder<ChangeCurrentAgentResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(ChangeCurrentAgentResponse.class)
                .setShowCoverProgress(true)
                .setServiceListener(mAppointAgentListener);
        return builder.build();
    }

    /**
     * mobile holds the target agent's phone number, which is the only value the caller supplies.
     */
    public static class AppointAgentRequest extends UserCaseRequest {
        public String mobile;

    }
}
