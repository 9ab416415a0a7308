/*
 * Holds the bridge script injected into the web page, and a helper that escapes JSON for passing
 * into it.
 */
package com.zenrefen.hybrid;

import android.webkit.WebView;

/**
 * The page side of the bridge. BridgeWebView exposes itself to the page as "bridge_wk"
 * (handleMessageFromJs) and calls WebViewJavascriptBridge._handleMessageFromNative; the script
 * below defines that object once per page. A page calls
 * WebViewJavascriptBridge.callHandler(handlerName, actionName, data, callback) and answers native
 * requests through handlers set with registerHandler(handlerName, function (data, respond)).
 */
public class BridgeUtil {

    /**
     * The window check makes a second injection a no-op, keeping the handlers and pending
     * callbacks. A callback id joins a counter and the time, and a callback is deleted on its
     * first reply, so it runs once. Native messages that carry a jsCallbackId are such replies;
     * any other message goes to the named handler, whose respond function answers only when a
     * nativeCallbackId came with the request.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1;"
            + "function send(m){window.bridge_wk.handleMessageFromJs(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,action,data,cb){var m={handlerName:name,actionName:action,data:data};"
            + "if(cb){m.jsCallbackId='callback_js_'+(uid++)+'_'+new Date().getTime();callbacks[m.jsCallbackId]=cb;}send(m);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.jsCallbackId){var cb=callbacks[m.jsCallbackId];delete callbacks[m.jsCallbackId];if(cb){cb(m.isSuccess,m.data);}return;}"
            + "var fn=handlers[m.handlerName];if(fn){fn(m.data,function(ok,data){"
            + "if(m.nativeCallbackId){send({nativeCallbackId:m.nativeCallbackId,isSuccess:ok,data:data});}});}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    /**
     * Injects the bridge script into the page just loaded.
     */
    public static void webViewLoadLocalJs(WebView view) {
        view.loadUrl("javascript:" + BRIDGE_JS);
    }

    /**
     * Escapes a JSON text for a single-quoted JavaScript string literal, so the page parses back
     * the same text (backslashes are doubled first, hence "double").
     */
    public static String doubleEscapeString(String javascript) {
        // Backslashes are doubled first, because escaping them after the quotes would double the
        // backslashes just added; for example, a'b must become a\'b, not a\\'b.
        return javascript.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
