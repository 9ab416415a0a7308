/*
 * Message exchanged across the bridge in both directions, with one JSON key per field. toJson
 * serializes outgoing messages, toObject parses one incoming message and toArrayList parses a JSON
 * array of them. Parsing is lenient: a missing key leaves a field null, or false for isSuccess. A
 * parse failure is only printed, so callers get a partly filled object or a shorter list instead
 * of an exception.
 */
package com.elvitor.framework.hybrid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsMessage {

    // 假如native处理js请求成功，就调用jsCallbackId回调。name最好统一
    private String jsCallbackId;
    // callback_native_xxx，從native端發起到js端，等待js端的回調
    private String nativeCallbackId;
    /**
     * Payload carried as a plain string in both directions.
     */
    private String data;
    // 具体业务回调的唯一标识。方便区分具体是哪个js要handle这业务。name最好统一
    private String handlerName;
    // 这个actionName对应的是把name=handlerName的js，具体化到某一个动作。
    private String actionName;
    /**
     * Success flag of a reply; false when the key is absent.
     */
    private boolean isSuccess;


    /**
     * These key names are the wire format and must match the keys in the messages the page sends
     * and expects.
     */
    private static final String CALLBACK_ID_JS = "jsCallbackId";
    private static final String CALLBACK_ID_NATIVE = "nativeCallbackId";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";
    private static final String ACTION_NAME = "actionName";
    private static final String IS_SUCCESS = "isSuccess";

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
     * Null fields are left out, because JSONObject.put with a null value removes the key; a reply
     * built by _callbackJs therefore holds only jsCallbackId, isSuccess and, when not null, data.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        String result = null;
        try {
            jsonObject.put(CALLBACK_ID_JS, jsCallbackId);
            jsonObject.put(CALLBACK_ID_NATIVE, nativeCallbackId);
            jsonObject.put(DATA, data);
            jsonObject.put(HANDLER_NAME, handlerName);
            jsonObject.put(ACTION_NAME, actionName);
            jsonObject.put(IS_SUCCESS, isSuccess);

            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Invalid JSON yields an object with every field empty, which handleMessageFromJs treats as a
     * one-way request with no name and ignores; a failure partway keeps earlier fields, e.g.
     * {"handlerName":"a","isSuccess":"x"} keeps handlerName a with isSuccess false.
     */
    public static JsMessage toObject(String jsonStr) {
        JsMessage message = new JsMessage();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            message.jsCallbackId = jsonObject.has(CALLBACK_ID_JS) ? jsonObject.getString(CALLBACK_ID_JS) : null;
            message.nativeCallbackId = jsonObject.has(CALLBACK_ID_NATIVE) ? jsonObject.getString(CALLBACK_ID_NATIVE) : null;
            message.data = jsonObject.has(DATA) ? jsonObject.getString(DATA) : null;
            message.handlerName = jsonObject.has(HANDLER_NAME) ? jsonObject.getString(HANDLER_NAME) : null;
            message.actionName = jsonObject.has(ACTION_NAME) ? jsonObject.getString(ACTION_NAME) : null;
            message.isSuccess = jsonObject.has(IS_SUCCESS) ? jsonObject.getBoolean(IS_SUCCESS) : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * Elements are read as in toObject, but a failure stops the loop and returns only the messages
     * already added, e.g. a bad third element yields a two-item list; invalid array text yields an
     * empty list.
     */
    public static List<JsMessage> toArrayList(String jsonArrayStr) {
        List<JsMessage> messages = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JsMessage message = new JsMessage();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                message.jsCallbackId = jsonObject.has(CALLBACK_ID_JS) ? jsonObject.getString(CALLBACK_ID_JS) : null;
                message.nativeCallbackId = jsonObject.has(CALLBACK_ID_NATIVE) ? jsonObject.getString(CALLBACK_ID_NATIVE) : null;
                message.data = jsonObject.has(DATA) ? jsonObject.getString(DATA) : null;
                message.handlerName = jsonObject.has(HANDLER_NAME) ? jsonObject.getString(HANDLER_NAME) : null;
                message.actionName = jsonObject.has(ACTION_NAME) ? jsonObject.getString(ACTION_NAME) : null;
                message.isSuccess = jsonObject.has(IS_SUCCESS) ? jsonObject.getBoolean(IS_SUCCESS) : false;
                messages.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return messages;
    }
}
