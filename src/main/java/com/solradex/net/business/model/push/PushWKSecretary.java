/*
 * Reads the "url" string from a push payload's JSON; on a parse failure the exception is caught
 * and url stays null, so getUrl can return null.
 */
package com.solradex.net.business.model.push;

import com.zenrefen.library.component.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushWKSecretary {
    private String url;

    public PushWKSecretary(String str) {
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
}
