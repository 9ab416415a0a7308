/*
 * Fallback that answers every callback request with success and a fixed text saying no native
 * handler matched.
 */
package com.elvitor.framework.hybrid;

public class DefaultJsRequestHandler extends JsRequestHandler{

    @Override
    public void handlerWithCallback(String actionName, String jsData, BridgeWebView.JsCallback jsCallback) {
        jsCallback.callbackJs(true, "no related native handler!");
    }
}
