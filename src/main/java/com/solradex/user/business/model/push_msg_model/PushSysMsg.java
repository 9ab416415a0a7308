/*
 * Reads a push payload JSON string into a message id ("m") and user id ("u"); a parse failure is
 * only logged, never thrown.
 */
package com.solradex.user.business.model.push_msg_model;

import com.zenrefen.library.component.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义推送消息实体
 */
public class PushSysMsg {
    // m【必填】messageId
    public int messageId;

    // u【必填】userId
    public long userId = 0;

    public PushSysMsg(String customContent){
        try {
            JSONObject object = new JSONObject(customContent);
            // 获取messageId
            messageId = object.getInt("m");
            // A failure here leaves messageId already set and userId at its default of 0.
            userId = object.getLong("u");
        } catch (JSONException e) {
            Logger.e("格式化json对象出错");
        }
    }

    public int getMessageId() {
        return messageId;
    }
}
