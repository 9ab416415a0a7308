/*
 * Extracts the "url" string from a push payload JSON; when parsing fails the error is logged and
 * getUrl returns null.
 */
package com.solradex.user.business.model.push_msg_model;

import com.zenrefen.library.component.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义推送消息实体
 */
public class PushWKSecretary {
    private String url;

    public PushWKSecretary(String customContent) {
        try {
            JSONObject object = new JSONObject(customContent);
            // 获取url
            url = object.getString("url");
        } catch (JSONException e) {
            Logger.e("格式化json对象出错");
        }
    }

    public String getUrl() {
        return url;
    }

}
