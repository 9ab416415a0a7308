/*
 * Parses a group-invite push payload from JSON, taking messageId from key "m" and userId from key
 * "u"; a JSON failure is caught, so fields not yet read keep their defaults.
 */
package com.solradex.net.business.model.push;

import com.zenrefen.library.component.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushGroupInvite {
    public long userId = 0L;
    public int messageId;

    public PushGroupInvite(String str) {
        try {
            JSONObject jo = new JSONObject(str);
            this.messageId = jo.getInt("m");
            this.userId = jo.getLong("u");
        } catch (JSONException e) {
            Logger.e("格式化json对象出错");
        }
    }

    public int getMessageId() {
        return messageId;
    }
}
