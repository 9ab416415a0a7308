/*
 * Fallback for JavaScript requests that await a reply: answers success with a fixed no-handler
 * message.
 */
package com.solradex.h5.hybrid;

public class DefaultJsRequestHandler extends JsRequestHandler{

    @Override
    public void handlerWithCallback(String actionName, String data, BridgeWebView.JsCallback jsCallback){
        super.handlerWithCallback(actionName,data,jsCallback);
        jsCallback.callbackJs(true, "no related native handler!");
    }
}
