/*
 * Receives the page's reply to a native request, as its success flag and data.
 */
package com.zenrefen.hybrid;

/**
 * 定义处理 Java 对 JavaScript 请求回调接口
 *  Java ->JavaScript
 */
public interface JsResponseCallback {
    void handler(boolean isSuccess, String nativeResponseData);
}
