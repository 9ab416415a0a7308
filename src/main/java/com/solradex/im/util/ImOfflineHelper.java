/*
 * Tells whether the current user already has stored messages in the offline chat tied to an agent,
 * building that chat id from the user id and any attached house id.
 */
package com.solradex.im.util;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.solradex.im.constant.EaseConstant;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.im.ImHouseItem;
import com.solradex.ops.LFUserInfoOps;

import java.util.List;

/**
 * @des 离线消息的帮助类
 */

public class ImOfflineHelper {

    /**
     * 构建离线消息的imId
     */
    public static String getOfflineImId(ImAgent baseItem) {
        // The offline chat id is the current user id, extended with the house id when a listing is
        // attached. For user 42 and house 7 it is "42_7"; with no house, or house id 0, it is just
        // "42".
        String mTargetId = String.valueOf(LFUserInfoOps.getUserId());
        ImHouseItem mImHouseItem = baseItem.getImHouseItem();
        if (mImHouseItem != null && mImHouseItem.getHouseId() > 0) {
            // 房源ID大于零时，需要给IM_USER_ID加上houseId
            mTargetId += "_" + String.valueOf(mImHouseItem.getHouseId());
        }
        return mTargetId;
    }

    /**
     * 判断是否有离线消息
     */
    public static boolean hasOfflineRecord(ImAgent baseItem) {
        String mTargetId = getOfflineImId(baseItem);
        // The conversation is created if missing, and all of its messages are marked read before
        // the check, so calling this clears the unread count as a side effect.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mTargetId,
                EaseCommonUtils.getConversationType(EaseConstant.CHAT_TYPE_SINGLE), true);
        //如果有未读消息，将未读消息的状态设为已读
        conversation.markAllMessagesAsRead();

        List<EMMessage> msList = conversation.getAllMessages();
        if (msList != null) {
            if (msList.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
