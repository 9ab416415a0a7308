package com.zenrefen.hybrid;

/**
 * 定义处理 JavaScript 对 Java 的请求接口
 *  JavaScript -> Java
 */
public class JsRequestHandler {

    /**
     * 非回调处理
     */
    public void handler(String actionName, String jsData) {

    }

    /**
     * 回调处理
     */
    public void handlerWithCallback(String actionName, String jsData, BridgeWebView.JsCallback jsCallback) {

    }
}
