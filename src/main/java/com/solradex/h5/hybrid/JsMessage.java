/*
 * Represents one bridge message in either direction and converts it to and from JSON under fixed
 * key names. toJson builds what BridgeWebView sends to the page, while toObject and toArrayList
 * parse what the page sends. The same key constants serve all three, so page script must use
 * exactly these names. Parsing never throws: errors are printed and whatever was read before the
 * failure is kept.
 */
package com.solradex.h5.hybrid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsMessage {

    /**
     * Key names are case-sensitive and shared with page script; renaming one breaks both
     * directions.
     */
    private static final String CALLBACK_ID_JS = "jsCallbackId";
    private static final String CALLBACK_ID_NATIVE = "nativeCallbackId";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";
    private static final String ACTION_NAME = "actionName";
    private static final String IS_SUCCESS = "isSuccess";

    /**
     * H5请求原生时, H5 生成的供原生回调的id
     */
    private String jsCallbackId;


    /**
     * Native主动请求H5时, Native 生成的供H5回调的id
     */
    private String nativeCallbackId;
    /**
     * Payload as text, usually JSON; when parsing, a non-string value is turned into its text, so
     * a nested object arrives as its JSON string.
     */
    private String data;
    /**
     * On incoming requests, selects the registered JsRequestHandler.
     */
    private String handlerName;
    /**
     * Passed to handlers as actionName; sendMessageToJs never sets it on outgoing messages.
     */
    private String actionName;
    /**
     * Result flag of a reply; it defaults to false and stays false when the key is absent.
     */
    private boolean isSuccess;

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

    public void setSuccess (boolean success) {
        isSuccess = success;
    }

    public boolean isSuccess () {
        return isSuccess;
    }

    /**
     * Null fields are left out, because org.json's put removes a key whose value is null;
     * isSuccess is always written. On JSONException this returns null, and _dispatchMessage then
     * logs an error and sends nothing.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALLBACK_ID_JS, jsCallbackId);
            jsonObject.put(CALLBACK_ID_NATIVE, nativeCallbackId);
            jsonObject.put(DATA, data);
            jsonObject.put(HANDLER_NAME, handlerName);
            jsonObject.put(ACTION_NAME, actionName);
            jsonObject.put(IS_SUCCESS, isSuccess);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always returns an object, never null: if the text is not valid JSON, every field stays null
     * and isSuccess stays false.
     */
    public static JsMessage toObject(String jsonStr) {
        JsMessage bridgeMessage = new JsMessage();
        try {
            JSONObject object = new JSONObject(jsonStr);

            // Each has() check makes a missing key give null instead of an exception; getString
            // turns numbers and other values into text.
            bridgeMessage.jsCallbackId = object.has(CALLBACK_ID_JS) ? object.getString(CALLBACK_ID_JS) : null;
            bridgeMessage.nativeCallbackId = object.has(CALLBACK_ID_NATIVE) ? object.getString(CALLBACK_ID_NATIVE) : null;
            bridgeMessage.data = object.has(DATA) ? object.getString(DATA) : null;
            bridgeMessage.handlerName = object.has(HANDLER_NAME) ? object.getString(HANDLER_NAME) : null;
            bridgeMessage.actionName = object.has(ACTION_NAME) ? object.getString(ACTION_NAME) : null;
            // Because this field is read last, a non-boolean isSuccess that makes getBoolean throw
            // leaves the other fields already set; the strings "true" and "false" are accepted.
            bridgeMessage.isSuccess = object.has(IS_SUCCESS) && object.getBoolean(IS_SUCCESS);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bridgeMessage;
    }

    /**
     * Parses a JSON array of messages in order. Bad array text, or the first element that is not
     * an object, ends parsing and returns what was collected; for example, [m0, m1, 5] yields two
     * messages.
     */
    public static List<JsMessage> toArrayList(String jasonStr){
        List<JsMessage> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jasonStr);

            for (int i = 0; i < jsonArray.length(); i++) {
                JsMessage bridgeMessage = new JsMessage();
                JSONObject object = jsonArray.getJSONObject(i);

                bridgeMessage.jsCallbackId = object.has(CALLBACK_ID_JS) ? object.getString(CALLBACK_ID_JS) : null;
                bridgeMessage.nativeCallbackId = object.has(CALLBACK_ID_NATIVE) ? object.getString(CALLBACK_ID_NATIVE) : null;
                bridgeMessage.data = object.has(DATA) ? object.getString(DATA) : null;
                bridgeMessage.handlerName = object.has(HANDLER_NAME) ? object.getString(HANDLER_NAME) : null;
                bridgeMessage.actionName = object.has(ACTION_NAME) ? object.getString(ACTION_NAME) : null;
                bridgeMessage.isSuccess = object.has(IS_SUCCESS) && object.getBoolean(IS_SUCCESS);

                list.add(bridgeMessage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
