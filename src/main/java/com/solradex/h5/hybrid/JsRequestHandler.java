/*
 * Base class with empty methods: override handler for requests without a reply and
 * handlerWithCallback for requests expecting one.
 */
package com.solradex.h5.hybrid;

public class JsRequestHandler{


    /**
     * 执行Java方法体
     * @param actionName -- 执行的Action名称
     * @param data -- JavaScript传递过来的参数
     */
    public void handler(String actionName, String data) {}

    /**
     * 执行Java方法体
     * @param actionName -- 执行的Action名称
     * @param data -- JavaScript传递过来的参数
     * @param jsCallback -- Callback JavaScript
     */
    public void handlerWithCallback(String actionName, String data, BridgeWebView.JsCallback jsCallback){

    }
}
