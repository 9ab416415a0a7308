/*
 * Fallback request handler that answers every request expecting a reply with success true and a
 * fixed text.
 */
package com.zenrefen.hybrid;

/**
 * 当没有native action与js action action能够对应上时，会使用默认handler
 */
 public class DefaultJsRequestHandler extends JsRequestHandler {
    @Override
    public void handlerWithCallback(String actionName, String jsData, BridgeWebView.JsCallback jsCallback){
        jsCallback.callbackJs(true,  "no related native handler!");
    }
}
