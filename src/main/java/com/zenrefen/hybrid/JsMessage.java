/*
 * A single bridge message in either direction, converted to and from a flat JSON object with six
 * fixed keys. toJson writes every field, toObject parses one object and toArrayList parses an
 * array of them. Parsing never throws: malformed input yields a message, or a list, holding
 * whatever had been read before the error.
 */
package com.zenrefen.hybrid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥梁通信媒介
 */
public class JsMessage {
    /**
     * These key names are shared by all three conversions, so the page script has to use the same
     * names.
     */
    private static final String CALLBACK_ID_JS = "jsCallbackId";
    private static final String CALLBACK_ID_NATIVE = "nativeCallbackId";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";
    private static final String ACTION_NAME = "actionName";
    private static final String IS_SUCCESS = "isSuccess";

    private String jsCallbackId;    // JS发起请求时传过来的callback id，在原生执行完本地功能回调给JS的时候需要传过去
    private String nativeCallbackId;    // 原生给JS发起请求时传过去的callback id，在JS使用完回调给原生的时候需要传过去
    private String data; // 原生和JS来回传的数据
    private String handlerName;    // JS发给原生的时候必须要告诉原生这个JSHandler叫什么，因为原生在这个接口内部需要根据这个jsHandlerName，在已注册的handlers寻找对应的Name
    private String actionName; //具体某个业务的ActionName
    private boolean isSuccess; //结果是否成功

    public String getJsCallbackId() {
        return jsCallbackId;
    }

    public void setJsCallbackId(String jsCallbackId) {
        this.jsCallbackId = jsCallbackId;
    }

    public String getNativeCallbackId() {
        return nativeCallbackId;
    }

    public void setNativeCallbackId(String nativeCallbackId) {
        this.nativeCallbackId = nativeCallbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * 将一个JsMessage转换成json字符串
     */
    public String toJson() {
        // JSONObject.put with a null value removes the key, so unset string fields are left out of
        // the output.
        JSONObject jsonObject = new JSONObject();
        String result = null;
        try {
            jsonObject.put(CALLBACK_ID_JS, jsCallbackId);
            jsonObject.put(CALLBACK_ID_NATIVE, nativeCallbackId);
            jsonObject.put(DATA, data);
            jsonObject.put(HANDLER_NAME, handlerName);
            jsonObject.put(ACTION_NAME, actionName);
            // Always written, and false unless it was set.
            jsonObject.put(IS_SUCCESS, isSuccess);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null only when a JSONException was caught.
        return result;
    }

    /**
     * 将json字符串转化为一个JsMessage
     */
    public static JsMessage toObject(String jsonStr) {
        // Created before parsing, so malformed input still returns a non-null message, with fields
        // set only up to the point of failure.
        JsMessage m = new JsMessage();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each key is optional, and an absent key leaves the field null.
            m.jsCallbackId = jsonObject.has(CALLBACK_ID_JS) ? jsonObject.getString(CALLBACK_ID_JS) : null;
            m.nativeCallbackId = jsonObject.has(CALLBACK_ID_NATIVE) ? jsonObject.getString(CALLBACK_ID_NATIVE) : null;
            m.data = jsonObject.has(DATA) ? jsonObject.getString(DATA) : null;
            m.handlerName = jsonObject.has(HANDLER_NAME) ? jsonObject.getString(HANDLER_NAME) : null;
            m.actionName = jsonObject.has(ACTION_NAME) ? jsonObject.getString(ACTION_NAME) : null;
            // An absent key means false.
            m.isSuccess = jsonObject.has(IS_SUCCESS) ? jsonObject.getBoolean(IS_SUCCESS) : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * 将json字符串转化为一个JsMessage数组
     */
    public static List<JsMessage> toArrayList(String jsonStr) {
        // Returned even on failure; a parse error ends the loop but keeps the messages already
        // added.
        List<JsMessage> list = new ArrayList<JsMessage>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JsMessage m = new JsMessage();
                // Throws if an element is not an object, which ends the whole parse at that index.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Same field mapping as toObject, repeated for each element.
                m.jsCallbackId = jsonObject.has(CALLBACK_ID_JS) ? jsonObject.getString(CALLBACK_ID_JS) : null;
                m.nativeCallbackId = jsonObject.has(CALLBACK_ID_NATIVE) ? jsonObject.getString(CALLBACK_ID_NATIVE) : null;
                m.data = jsonObject.has(DATA) ? jsonObject.getString(DATA) : null;
                m.handlerName = jsonObject.has(HANDLER_NAME) ? jsonObject.getString(HANDLER_NAME) : null;
                m.actionName = jsonObject.has(ACTION_NAME) ? jsonObject.getString(ACTION_NAME) : null;
                m.isSuccess = jsonObject.has(IS_SUCCESS) ? jsonObject.getBoolean(IS_SUCCESS) : false;
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
