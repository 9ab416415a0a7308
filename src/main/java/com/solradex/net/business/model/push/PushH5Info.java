/*
 * Reads the "url" field from a push payload's JSON string; isValid lets callers check that parsing
 * produced a non-empty link before acting on it.
 */
package com.solradex.net.business.model.push;

import android.text.TextUtils;

import com.zenrefen.library.component.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送类型为17时H5连接信息
 */
public class PushH5Info {
    private String url;

    public PushH5Info(String str) {
        try {
            JSONObject jo = new JSONObject(str);
            this.url = jo.getString("url");
        } catch (JSONException e) {
            Logger.e("格式化json对象出错");
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * False when parsing failed, because url then stays null.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }
}
