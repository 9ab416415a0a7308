/*
 * Decides whether a chat message to an agent should also trigger an SMS notice, and builds that
 * notice. isNeedSendSMSForMessage inspects the last message of the single chat with the agent.
 * sendSMSForMessage then maps the message's type and "lfexttype" code to an SMS type plus a house
 * id or text, fills an SMSNotifyAraBuilder, and passes it to ImServiceUtil, which turns it into a
 * request. Decision notes are written to a file only outside production.
 */
package com.solradex.im.util;

import android.text.TextUtils;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.solradex.base.util.FileUtil;
import com.solradex.im.constant.EaseConstant;
import com.solradex.im.model.ImHouseModel;
import com.solradex.im.model.SMSNotifyAraBuilder;
import com.solradex.net.business.model.im.ImNewHouseItem;
import com.solradex.ops.LFAppConfigOps;

import org.json.JSONObject;

/**
 * @Description IM 聊天消息帮助类
 */

public class ImMessageHelper {

    /**
     * Five minutes in milliseconds (300000), compared against message timestamps from getMsgTime.
     */
    private static final int FIVE_MINUTE = 5 * 60 * 1000;

    public static EMConversation getEMConversation(String imAgentId, int chatType) {
        // The final true tells the chat manager to create the conversation if it does not exist
        // yet.
        return EMClient.getInstance().chatManager().getConversation(imAgentId, EaseCommonUtils.getConversationType(chatType), true);
    }


    public static boolean isNeedSendSMSForMessage(String imAgentId) {

        EMChatManager emChatManager = EMClient.getInstance().chatManager();
        // Because creation is requested, the conversation always exists. A freshly created one has
        // no last message, which leads into the first branch below.
        EMConversation emConversationGuest = emChatManager.getConversation(imAgentId, EaseCommonUtils.getConversationType(EaseConstant.CHAT_TYPE_SINGLE), true);

        EMMessage lastMsg = emConversationGuest.getLastMessage();
        if (lastMsg == null) {// 之前没有消息，所以发送短信
            rememberSendSmsLog("之前没有消息，所以发送短信");
            return true;
        } else if (lastMsg.direct() == EMMessage.Direct.RECEIVE) {// 上一条消息是接收消息，所以不发送短信
            rememberSendSmsLog("上一条消息是接收消息，所以不发送短信");
            return false;
        } else {

            long lastSendMsgTime = lastMsg.getMsgTime();
            long nowTime = System.currentTimeMillis();
            // Suppose the last sent message was at time t. At t+299999 no SMS is sent; at t+300001
            // one is. Exactly t+300000 still counts as within the window because the comparison is
            // <=.
            if (nowTime <= (lastSendMsgTime + FIVE_MINUTE)) {// 判断间隔时间是否超过五分钟
                rememberSendSmsLog("距离上一条消息未超过五分钟");
                return false;
            } else {
                rememberSendSmsLog("距离上一条消息超过五分钟");
                return true;
            }
        }
    }

    /**
     * If reading "lfoption" throws HyphenateException, the freshly constructed empty model is
     * returned, so callers still get an object.
     */
    private static ImHouseModel getOwnedHouse(EMMessage lastMsg) {
        ImHouseModel imHouseModelMessage = new ImHouseModel();
        try {
            JSONObject lfOptionObj;
            lfOptionObj = lastMsg.getJSONObjectAttribute("lfoption");
            imHouseModelMessage = ImHouseModel.getModelFromJsonObject(lfOptionObj);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return imHouseModelMessage;
    }

    private static ImNewHouseItem getNewHouse(EMMessage lastMsg) {
        ImNewHouseItem imHouseModelMessage = new ImNewHouseItem();
        try {
            JSONObject lfOptionObj;
            lfOptionObj = lastMsg.getJSONObjectAttribute("lfoption");
            imHouseModelMessage = ImNewHouseItem.getModelFromJsonObject(lfOptionObj);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return imHouseModelMessage;
    }


    /**
     * 根据消息类型，发送短信通知
     */
    public static void sendSMSForMessage(EMMessage lastMsg, String imAgentId, int systemAgentType) {
        SMSNotifyAraBuilder smsNotifyAraBuilder = new SMSNotifyAraBuilder();
        smsNotifyAraBuilder.setImAgentId(imAgentId).setSystemAgentType(systemAgentType);

        // SMS types: 2 for resale listings, 3 for new homes, 1 for rental and plain text, 4 for
        // images, 5 for videos. Any other message type leaves the SMS type unset, but the request
        // is still sent.
        if (lastMsg.getType() == EMMessage.Type.TXT) {
            String exType = lastMsg.getStringAttribute("lfexttype", "0");
            switch (exType) {
                case "1": //房源推送消息
                    ImHouseModel imHouseModelMessage = getOwnedHouse(lastMsg);
                    smsNotifyAraBuilder.setSmsType(2).setHouseId(imHouseModelMessage.houseId);
                    break;
                case "3": //新房推送消息
                    ImNewHouseItem imNewHouseModelMessage = getNewHouse(lastMsg);
                    // The new-home estate id is converted to a string and sent through setHouseId,
                    // not setSubEstateId.
                    smsNotifyAraBuilder.setSmsType(3).setHouseId(String.valueOf(imNewHouseModelMessage.subEstateId));
                    break;
                case "4":
                    smsNotifyAraBuilder.setSmsType(1).setMessage("这是一条租房房源消息");
                    break;
                // 其他消息默认按文本消息发送
                default:
                    // Any other text code falls through here. The cast relies on the TXT check
                    // above.
                    EMTextMessageBody textMessageBody = (EMTextMessageBody) lastMsg.getBody();
                    smsNotifyAraBuilder.setSmsType(1).setMessage(textMessageBody.getMessage());
                    break;
            }
        } else if (lastMsg.getType() == EMMessage.Type.IMAGE) {
            smsNotifyAraBuilder.setSmsType(4);
        } else if (lastMsg.getType() == EMMessage.Type.VIDEO) {
            smsNotifyAraBuilder.setSmsType(5);
        }

        ImServiceUtil.sendSMSForMessage(smsNotifyAraBuilder);
    }

    private static void rememberSendSmsLog(String log) {
        if (!TextUtils.isEmpty(log)) {
            // Entries are written only when the text is non-empty and the build is not production.
            if (!LFAppConfigOps.isProduction()) {
                FileUtil.writeSmsActionToFile(log);
            }
        }
    }

    public static int getDefaultMessageCount() {
        return 14;
    }
}
