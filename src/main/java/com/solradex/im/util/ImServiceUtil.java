/*
 * Sends two requests to the app's backend: one that records a guest-agent IM contact and one that
 * asks for an SMS notice. Both are built the same way, with no cover progress, service errors not
 * processed, and LFBaseResponse as the response class. Both methods return void, so callers get no
 * result back.
 */
package com.solradex.im.util;

import com.solradex.im.model.SMSNotifyAraBuilder;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.request.im.ImMsgNeedSMSNotifyRequest;
import com.solradex.net.business.request.im.SetIMRecordByGuestAndAgentRequest;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.ops.LFUserInfoOps;

/**
 * @des Im 的服务工具
 */

public class ImServiceUtil {

    /**
     *
     * 上报访客与经纪人的IM记录
     */
    public static void buildImInfoForAgent(long agentId) {
        // The guest id comes from LFUserInfoOps, not the user id used by the offline chat ids.
        SetIMRecordByGuestAndAgentRequest request = new SetIMRecordByGuestAndAgentRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setAgentId(agentId);

        LFServiceReqModel.Builder serviceReqModelBuilder = new LFServiceReqModel.Builder<LFBaseResponse>();
        LFServiceReqModel model = serviceReqModelBuilder
                .setShowCoverProgress(false)
                .setProcessServiceError(false)
                .setRequest(request)
                .setResponseClass(LFBaseResponse.class)
                .build();

        // No listener is attached to the model, so nothing reports success or failure to the
        // caller.
        LFServiceOps.loadDataNoSafe(model);
    }

    /**
     * 根据消息类型，发送短信通知
     */
    public static void sendSMSForMessage(SMSNotifyAraBuilder smsNotifyAraBuilder) {
        ImMsgNeedSMSNotifyRequest smsNotifyRequest = new ImMsgNeedSMSNotifyRequest();
        smsNotifyRequest.setGuestId(LFUserInfoOps.getGuestId());
        // Every field of the builder is copied, including system and subEstateId. ImMessageHelper
        // never sets those two, so they go out with the builder's defaults.
        smsNotifyRequest.setSmsType(smsNotifyAraBuilder.getSmsType());
        smsNotifyRequest.setImAgentId(smsNotifyAraBuilder.getImAgentId());
        smsNotifyRequest.setSystemAgentType(smsNotifyAraBuilder.getSystemAgentType());
        smsNotifyRequest.setMessage(smsNotifyAraBuilder.getMessage());
        smsNotifyRequest.setHouseId(smsNotifyAraBuilder.getHouseId());
        smsNotifyRequest.setSystem(smsNotifyAraBuilder.getSystem());
        smsNotifyRequest.setSubEstateId(smsNotifyAraBuilder.getSubEstateId());

        LFServiceReqModel.Builder serviceReqModelBuilder = new LFServiceReqModel.Builder<LFBaseResponse>();
        LFServiceReqModel model = serviceReqModelBuilder
                .setShowCoverProgress(false)
                .setProcessServiceError(false)
                .setRequest(smsNotifyRequest)
                .setResponseClass(LFBaseResponse.class)
                .build();

        LFServiceOps.loadDataNoSafe(model);
    }
}
