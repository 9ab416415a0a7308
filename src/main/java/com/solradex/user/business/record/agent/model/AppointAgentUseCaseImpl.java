/*
 * Asks the server to change the current guest's agent to the one with a given phone number and
 * relays the reply to the request's callback. appointAgent stores the callback and sends a
 * ChangeCurrentAgentRequest that is built with fixed type values and shows a covering progress
 * indicator while it runs. A single listener field handles every reply. On a succeeded reply it
 * creates a fresh UserCaseResponse carrying the server message; on a refused reply it reports that
 * message as the failure.
 */
package com.solradex.user.business.record.agent.model;

import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.servicemodel.request.ChangeCurrentAgentRequest;
import com.solradex.user.business.servicemodel.response.ChangeCurrentAgentResponse;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseRequest;
import com.solradex.user.business.usecase.UserCaseResponse;

public class AppointAgentUseCaseImpl extends AppointAgentUseCase {

    /**
     * Overwritten on each appointAgent call, so overlapping calls all report to the most recent
     * caller's callback.
     */
    private UserCaseCallBack mAppointAgentCallBack;

    @Override
    public void appointAgent(AppointAgentRequest request) {
        mAppointAgentCallBack = request.getUserCaseCallBack();
        LFServiceOps.loadData(createAppointAgentReqModel(request.mobile), request.getIui());
    }

    private LFServiceReqModel createAppointAgentReqModel(String mobile) {
        ChangeCurrentAgentRequest requestModel = new ChangeCurrentAgentRequest();
        requestModel.setGuestId(LFUserInfoOps.getGuestId());
        // The target agent is identified by phone number only; no agent id is sent.
        requestModel.setTargetAgentTelPhoneNum(mobile);
        // Both type fields are always sent as 1, whatever the request holds.
        requestModel.setDesignType(1);
        requestModel.setType(1);
        LFServiceReqModel.Builder builder = new LFServiceReqModel
                .Builder<>();
        builder.setRequest(requestModel)
                .setResponseClass(ChangeCurrentAgentResponse.class)
                .setShowCoverProgress(true)
                .setServiceListener(mAppointAgentListener);
        return builder.build();
    }

    private OnServiceListener<ChangeCurrentAgentResponse> mAppointAgentListener = new OnServiceListener<ChangeCurrentAgentResponse>() {
        @Override
        public void onServiceSuccess(ChangeCurrentAgentResponse result, String command) {
            // A refused reply reaches the callback with the server message; network errors produce
            // no callback here.
            if (result.succeeded()) {
                // The success response carries only the server message and no agent data.
                UserCaseResponse response = new UserCaseResponse();
                response.message = result.getMessage();
                mAppointAgentCallBack.onSucceed(response);
            } else {
                mAppointAgentCallBack.onFailed(result.getMessage());
            }
        }
    };

    /**
     * The mobile number is the only payload the appoint request uses.
     */
    public static class AppointAgentRequest extends UserCaseRequest {
        public String mobile;
    }
}
