/*
 * Reads conversations and message attributes from the Hyphenate chat client for the business
 * screens. It also writes the sender's profile, the app mark and an iOS push title into outgoing
 * messages as message attributes. The profile written by setImUserInfo2Msg is read back by
 * getImUserInfoFromMsg, which loadAllConversations uses to label each row, while getMsgContent
 * gives the row text. sendTransmittedMeg posts a message's content to the server through the app's
 * request layer.
 */
package com.solradex.im.util;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.solradex.im.model.TransmittedMeg;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.ChatGroupHouseListModel;
import com.solradex.net.business.model.ImGroup;
import com.solradex.net.business.model.im.ImAgentInfoModel;
import com.solradex.net.business.model.im.ImConstant;
import com.solradex.net.business.model.im.ImUserBean;
import com.solradex.net.business.model.im.InformationBaseModel;
import com.solradex.net.business.model.ImConversationModel;
import com.solradex.net.business.request.im.AddLogReTranMegReq;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.ops.LFUserInfoOps;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Chat data the business screens read from the chat client, and reports to the server.
 */
public class ImBizUtils {

    /** The "lfapp" code of this app in the messages it writes. */
    private static final String APP_CODE = "015";

    /**
     * Every conversation that has messages, keyed by its id (the other user's IM id, or the group
     * id), with its last message and unread count.
     */
    public static HashMap<String, ImConversationModel> loadAllConversations(Context context) {
        HashMap<String, ImConversationModel> results = new HashMap<>();
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        for (EMConversation conversation : conversations.values()) {
            EMMessage lastMessage = conversation.getLastMessage();
            // Conversations without any message are left out of the result.
            if (lastMessage == null) {
                continue;
            }
            String imId = conversation.conversationId();
            ImUserBean userBean = getImUserInfoFromMsg(lastMessage);
            // Without a userInfo attribute the row still gets a profile, carrying only the
            // sender's IM name, so every row has a non-null user bean.
            if (userBean == null) {
                userBean = new ImUserBean();
                userBean.setImUserName(lastMessage.getFrom());
            }
            // The unread flag comes from the last message alone, while the unread count covers the
            // whole conversation.
            results.put(imId, new ImConversationModel(imId, getMsgContent(lastMessage), userBean,
                    lastMessage.isUnread(), lastMessage.getMsgTime(), conversation.getUnreadMsgCount()));
        }
        return results;
    }

    /**
     * Deletes the local chat with an agent or a chat group of the conversation list.
     *
     * @return false when the item is neither, or had no chat to delete
     */
    public static boolean deleteImUserChat(InformationBaseModel model) {
        String imId = null;
        // An agent item with no basic info yields no id, so the method returns false without
        // touching the client.
        if (model instanceof ImAgentInfoModel && ((ImAgentInfoModel) model).getAgentBasicInfo() != null) {
            imId = ((ImAgentInfoModel) model).getAgentBasicInfo().getImAgentId();
        } else if (model instanceof ImGroup) {
            imId = ((ImGroup) model).getImGroupId();
        }
        // Passing true also deletes the conversation's stored messages; the result is the client's
        // own answer.
        return imId != null && EMClient.getInstance().chatManager().deleteConversation(imId, true);
    }

    /**
     * The sender profile a message carries in its userInfo attribute; null when it has none.
     */
    public static ImUserBean getImUserInfoFromMsg(EMMessage message) {
        JSONObject userInfo;
        // A missing attribute makes the client throw HyphenateException, and that is the only case
        // that returns null.
        try {
            userInfo = message.getJSONObjectAttribute("userInfo");
        } catch (HyphenateException e) {
            return null;
        }
        ImUserBean bean = new ImUserBean();
        // Absent keys fall back to defaults: empty strings, identityType "0" and userType 0.
        bean.setUserInfoAvatarUrl(userInfo.optString("userInfoAvatarUrl", ""));
        bean.setIdentityType(userInfo.optString("identityType", "0"));
        bean.setGuestId(userInfo.optString("guestId", ""));
        bean.setImUserName(userInfo.optString("imUserName", ""));
        bean.setGuestTelPhone(userInfo.optString("guestTelPhone", ""));
        bean.setUserType(userInfo.optInt("userType", 0));
        return bean;
    }

    /**
     * Writes the sender's profile into an outgoing message (read back by getImUserInfoFromMsg);
     * identityType 0 is a guest.
     */
    public static void setImUserInfo2Msg(EMMessage message) {
        JSONObject userInfo = new JSONObject();
        // All puts share one try, so a JSONException skips the fields after it and the partial
        // object is still attached below; org.json also drops a key whose value is null.
        try {
            userInfo.put(ImConstant.userInfoAvatarUrl, LFUserInfoOps.getUserInfo().getPhotoUrl());
            userInfo.put(ImConstant.identityType, 0);
            userInfo.put(ImConstant.guestId, String.valueOf(LFUserInfoOps.getGuestId()));
            userInfo.put(ImConstant.imUserName, LFUserInfoOps.getUserInfo().getImAccount());
            userInfo.put(ImConstant.guestTelPhone, LFUserInfoOps.getUserInfo().getUserPhoneNum());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Attached even when a put failed, replacing any userInfo the message already had.
        message.setAttribute(ImConstant.userInfo, userInfo);
    }

    /**
     * Marks the message as written in this app.
     */
    public static void setUserFrom2Msg(EMMessage message) {
        message.setAttribute(ImConstant.LFAPP, APP_CODE);
    }

    /**
     * The iOS push title of a single chat message.
     */
    public static void sendIosChatAtMsg(EMMessage message) {
        setIosPushTitle(message, "您收到了一条新消息");
    }

    /**
     * The iOS push title of a group message that mentions someone, e.g. "有人在群里@了张三".
     */
    public static void sendIosGroupAtMsg(EMMessage message, String pushTitle) {
        setIosPushTitle(message, pushTitle);
    }

    /**
     * The iOS push title of a group message.
     */
    public static void sendIosGroupMsg(EMMessage message) {
        setIosPushTitle(message, "您收到了一条新的群消息");
    }

    /**
     * The houses of a group system message (lfexttype 5), from its lfoption attribute; null when
     * it has none.
     */
    public static ChatGroupHouseListModel getChatGroupHouseListModel(EMMessage message) {
        try {
            // A new mapper is made per call and unknown properties are ignored, so extra fields in
            // lfoption do not fail the parse.
            return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(message.getJSONObjectAttribute(ImConstant.lfOption).toString(), ChatGroupHouseListModel.class);
        } catch (HyphenateException | IOException e) {
            return null;
        }
    }

    /**
     * Each call replaces the whole em_apns_ext attribute with a one-key object, so when several of
     * these setters run on one message only the last title remains.
     */
    private static void setIosPushTitle(EMMessage message, String title) {
        try {
            message.setAttribute("em_apns_ext", new JSONObject().put("em_push_title", title));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a pass-through message from a third party to the server.
     */
    public static void sendTransmittedMeg(EMMessage message) {
        if (message == null) {
            return;
        }
        TransmittedMeg data = TransmittedMeg.getInstance(message);
        AddLogReTranMegReq request = new AddLogReTranMegReq();
        request.setGuestId(LFUserInfoOps.getGuestId());
        // The agent id is sent only when TransmittedMeg has an lfoption; otherwise the request
        // leaves it unset.
        if (data.lfoption != null) {
            request.setImAgentId(data.lfoption.agentIMId);
        }
        // The logged content is the whole parsed message, as its toString renders it.
        request.setContent(data.toString());
        LFServiceReqModel.Builder<LFBaseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(LFBaseResponse.class)
                .setProcessServiceError(false).setShowCoverProgress(false);
        // No response handler is set on the builder, and both service-error processing and the
        // cover progress are switched off, so the caller gets no result from this report.
        LFServiceOps.loadDataNoSafe(builder.build());
    }

    /**
     * The text a conversation row shows for its last message.
     */
    public static CharSequence getMsgContent(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                // A text message without lfexttype counts as type "0" and shows its body.
                String extType = message.getStringAttribute("lfexttype", "0");
                // Types 1, 3 and 4 show the link label instead of the text. For example, a type
                // "5" group system message falls through and shows its body text.
                if ("1".equals(extType) || "3".equals(extType) || "4".equals(extType)) {
                    return "【链接】";
                }
                // The cast holds because TXT messages carry a text body.
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "【图片】";
            case VOICE:
                return "【语音】";
            case VIDEO:
                return "【视频】";
            // Any other message type, such as file, location or command, shows an empty row text.
            default:
                return "";
        }
    }
}
