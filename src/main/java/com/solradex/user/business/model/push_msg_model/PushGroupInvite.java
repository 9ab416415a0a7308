/*
 * Parses a push payload JSON string into a message id (key "m") and user id (key "u"), logging
 * instead of throwing when parsing fails.
 */
package com.solradex.user.business.model.push_msg_model;

import com.zenrefen.library.component.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义推送消息实体
 */
public class PushGroupInvite {
    // m【必填】messageId
    public int messageId;

    // u【必填】userId
    public long userId = 0;

    public PushGroupInvite(String customContent){
        try {
            JSONObject object = new JSONObject(customContent);
            // 获取messageId
            messageId = object.getInt("m");
            // If "m" was read but "u" is missing, messageId keeps its value and userId stays 0.
            userId = object.getLong("u");
        } catch (JSONException e) {
            Logger.e("格式化json对象出错");
        }
    }

    public int getMessageId() {
        return messageId;
    }
}
