/*
 * Fetches the phone details needed to call an agent and either hands them to a caller-supplied
 * listener or dials directly. onAction validates the argument object, keeps it in a field that
 * both reply listeners read later, and picks one of two requests: an order-and-call request when
 * isNeedOrder is set, otherwise a plain mobile lookup. Each request goes through the argument's
 * IUi when it has one, else through LFServiceOps.loadDataNoSafe. Successful replies converge on
 * onProcessResult and every failure on onProcessFailed.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solradex.base.common.LFCallActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.AgentMobileModel;
import com.solradex.net.business.request.userinfo.AgentMobileRequest;
import com.solradex.net.business.request.userinfo.OrderAndCallRequest;
import com.solradex.net.business.response.AgentMobileResponse;
import com.solradex.net.business.response.OrderAndCallResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.model.SAgentCallArg;

public class CallAgentPresenter {

    private Context mContext;
    private SAgentCallArg builder;

    public CallAgentPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns a fresh presenter on each call rather than a shared instance, so each caller keeps
     * its own argument field.
     */
    public static CallAgentPresenter getInstance(Context mContext) {
        return new CallAgentPresenter(mContext);
    }

    public void onAction(SAgentCallArg builder) {
        // A null or invalid argument stops here with a toast; no request is sent and the stored
        // argument is left as it was.
        if (builder == null || !builder.isValid()) {
            ToastUtil.show(mContext, "调用者传参有误，请修改！！！！！");
            return;
        }
        // Must be set before dispatch because both listeners route results through this field; a
        // second onAction on the same presenter before the first reply would make the first reply
        // use the newer argument.
        this.builder = builder;
        if (builder.isNeedOrder()) {
            orderAndCallAgent(builder);
        } else {
            getAgentMobile(builder);
        }
    }

    /**
     * Precedence is the listener first, then direct dialing when the context is an LFCallActivity,
     * else an error toast. The digits parameter is the V2 mobile value from the reply and is the
     * one dialed; dial and digits from the mobile model go only to the listener. On the
     * mobile-lookup path agentBasicsModel is null.
     */
    private void onProcessResult(AgentBasicsModel agentBasicsModel, AgentMobileModel model, String digits) {
        if (builder.getGetListener() != null) {
            builder.getGetListener().onGetSuccess(agentBasicsModel, model.dial, model.digits, digits);
        } else if (mContext instanceof LFCallActivity) {
            LFCallActivity.makeCall(mContext, digits, true);
        } else {
            ToastUtil.show(mContext, "调用者传参有误，请修改！！！！！");
        }
    }

    private void onProcessFailed(String msg) {
        // A null or empty message from the server or transport is replaced by a generic retry
        // text, so the listener or toast never gets a blank message.
        if (TextUtils.isEmpty(msg)) {
            msg = "请求失败，请重试！";
        }
        if (builder.getGetListener() != null) {
            builder.getGetListener().onGetFailed(msg);
        } else {
            ToastUtil.show(mContext, msg);
        }
    }

    @SuppressWarnings("unchecked")
    private void getAgentMobile(SAgentCallArg builder) {
        AgentMobileRequest request = new AgentMobileRequest();
        request.agentId = builder.getAgentId();
        // This request takes the system type as a string, whereas the order request takes the raw
        // value.
        request.systemAgentType = String.valueOf(builder.getSystemType());

        request.pageName = builder.getPageName();
        request.eventName = builder.getEventName();

        LFServiceReqModel.Builder reqModelBuilder = new LFServiceReqModel.Builder();
        reqModelBuilder.setRequest(request)
                .setResponseClass(AgentMobileResponse.class)
                .setServiceListener(getAgentModelServiceListener)
                .setShowCoverProgress(false);

        // With an IUi the caller's screen runs the request; without one the request goes straight
        // to the service layer.
        if (builder.getIui() != null) {
            builder.getIui().loadData(reqModelBuilder.build(), false);
        } else {
            LFServiceOps.loadDataNoSafe(reqModelBuilder.build());
        }
    }

    private OnServiceListener<AgentMobileResponse> getAgentModelServiceListener =
            new OnServiceListener<AgentMobileResponse>() {

                @Override
                public void onServiceSuccess(AgentMobileResponse response, String tag) {

                    if (response.succeeded() && response.data != null) {
                        onProcessResult(null, response.data, response.data.agentMobileV2);
                    } else {
                        onProcessFailed(response.getMessage());
                    }
                }

                @Override
                public void onServiceFail(LFServiceError error, String tag) {
                    super.onServiceFail(error, tag);
                    onProcessFailed(error.getErrorMsg());
                }
            };

    @SuppressWarnings("unchecked")
    private void orderAndCallAgent(SAgentCallArg builder) {
        OrderAndCallRequest request = new OrderAndCallRequest();
        request.houseId = builder.getHouseId();
        request.agentId = builder.getAgentId();

        request.systemHouseType = builder.getSystemType();
        request.eventPosition = builder.getEventPosition();

        request.pageName = builder.getPageName();
        request.eventName = builder.getEventName();

        request.serviceType = builder.getBizType();

        LFServiceReqModel.Builder reqModelBuilder = new LFServiceReqModel.Builder();
        reqModelBuilder.setRequest(request)
                .setResponseClass(OrderAndCallResponse.class)
                .setServiceListener(getAgentCallInfoServiceListener)
                .setShowCoverProgress(true);

        if (builder.getIui() != null) {
            builder.getIui().loadData(reqModelBuilder.build(), true);
        } else {
            LFServiceOps.loadDataNoSafe(reqModelBuilder.build());
        }
    }

    private OnServiceListener<OrderAndCallResponse> getAgentCallInfoServiceListener =
            new OnServiceListener<OrderAndCallResponse>() {

                @Override
                public void onServiceSuccess(OrderAndCallResponse response, String tag) {
                    if (response.succeeded() && response.data != null) {
                        onProcessResult(response.data.getSimpleAgent(),
                                response.data.getAgentMobile(), response.data.getAgentMobileV2());
                    } else {
                        onProcessFailed(response.getMessage());
                    }
                }

                @Override
                public void onServiceFail(LFServiceError error, String tag) {
                    super.onServiceFail(error, tag);
                    onProcessFailed(error.getErrorMsg());
                }

            };
}
