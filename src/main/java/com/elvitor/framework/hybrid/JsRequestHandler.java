package com.elvitor.framework.hybrid;

/**
 * 当js调用原生的时候需要实现的功能操作的接口
 */
public class JsRequestHandler {

    /**
     * 主要用于JS的响应response回调，数据源是json字符串
     *
     * @param actionName
     * @param jsData
     * @param function
     */
    public void handlerWithCallback(String actionName, String jsData, BridgeWebView.JsCallback function) {

    }

    /**
     * 当js调用native的时候，具体到某一个handler。具体到某一action动作
     *
     * @param actionName
     * @param jsData
     */
    public void handler(String actionName, String jsData) {

    }
}
