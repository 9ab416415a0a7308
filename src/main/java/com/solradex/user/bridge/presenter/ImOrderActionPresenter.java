/*
 * Asks the server to open an IM chat with an agent about a house, taking every parameter from an
 * ImOrderArgBuilder and reporting the outcome to the listener that builder carries. onAction
 * checks the argument and stores it in a field before sending. The callbacks read the listener
 * from that field, so a later onAction on the same presenter redirects callbacks for a request
 * still in flight. The request runs through the builder's UI when it has one, otherwise straight
 * through LFServiceOps.loadDataNoSafe.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.model.SendIMChatByHouseIdModel;
import com.solradex.net.business.request.SendIMChatByHouseIdRequest;
import com.solradex.net.business.response.SendIMChatByHouseIdResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.business.detail.model.ImOrderArgBuilder;

public class ImOrderActionPresenter {

    private Context mContext;
    /**
     * The last accepted argument. Every callback takes its listener from here, so it must be set
     * before the request goes out.
     */
    private ImOrderArgBuilder builder;

    public ImOrderActionPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns a fresh presenter on each call, so callers never share builder state.
     */
    public static ImOrderActionPresenter getInstance(Context context) {
        return new ImOrderActionPresenter(context);
    }

    /**
     * 发起按房源与经纪人沟通的请求
     *
     * @param argBuilder 请求参数，无效时只提示错误
     */
    public void onAction(ImOrderArgBuilder argBuilder) {
        // A null or invalid argument only shows a fixed error toast, and nothing is sent.
        if (argBuilder == null || !argBuilder.isValid()) {
            ToastUtil.show(mContext, "调用者传参有误，请修改！！！！！");
            return;
        }
        this.builder = argBuilder;
        doImOrderAction(builder);
    }

    private void doImOrderAction(ImOrderArgBuilder imOrderArgBuilder) {
        SendIMChatByHouseIdRequest request = new SendIMChatByHouseIdRequest();
        // The guest id comes from the current user info, not from the argument.
        request.guestId = LFUserInfoOps.getGuestId();
        request.houseId = imOrderArgBuilder.getHouseId();
        request.agentId = imOrderArgBuilder.getAgentId();
        request.systemHouseType = imOrderArgBuilder.getSystemType();
        request.eventPosition = imOrderArgBuilder.getEventPosition();
        request.pageName = imOrderArgBuilder.getPageName();
        request.eventName = imOrderArgBuilder.getEventName();
        request.serviceType = imOrderArgBuilder.getBizType();

        LFServiceReqModel.Builder<SendIMChatByHouseIdRequest> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(SendIMChatByHouseIdResponse.class)
                .setServiceListener(imOrderActionServiceListener).setShowCoverProgress(true);
        // A UI, when present, runs the request so its lifecycle can manage it. Otherwise the
        // request is sent directly.
        if (imOrderArgBuilder.getIui() != null) {
            imOrderArgBuilder.getIui().loadData(builder.build(), true);
        } else {
            LFServiceOps.loadDataNoSafe(builder.build());
        }
    }

    private OnServiceListener<SendIMChatByHouseIdResponse> imOrderActionServiceListener = new OnServiceListener<SendIMChatByHouseIdResponse>() {
        @Override
        public void onServiceSuccess(SendIMChatByHouseIdResponse response, String tag) {
            // An unsuccessful reply and a reply without data both take the failure path, with the
            // server's message.
            if (!response.succeeded() || response.getData() == null) {
                onProcessFailed(response.getMessage());
                return;
            }
            onProcessResult(response.getData());
        }

        @Override
        public void onServiceFail(LFServiceError e, String tag) {
            super.onServiceFail(e, tag);
            // A network or service failure only shows a toast, and only when there is a message
            // and a listener. The listener's onGetFailed is not called on this path.
            if (TextUtils.isEmpty(e.getErrorMsg())) {
                return;
            }
            if (builder.getImOrderActionListener() == null)
                return;
            ToastUtil.show(mContext, e.getErrorMsg());
        }
    };

    /**
     * Without a listener the result is dropped.
     */
    private void onProcessResult(SendIMChatByHouseIdModel model) {
        if (builder.getImOrderActionListener() != null) {
            builder.getImOrderActionListener().onGetSuccess(model);
        }
    }

    private void onProcessFailed(String msg) {
        // An empty message is replaced by a default retry text, so onGetFailed never receives an
        // empty string.
        if (TextUtils.isEmpty(msg)) {
            msg = "请求失败，请重试！";
        }
        if (builder.getImOrderActionListener() != null) {
            builder.getImOrderActionListener().onGetFailed(msg);
        }
    }
}
