/*
 * Chooses the message in this order: null gets the fallback, type 10 the network text, 400 and
 * above a server text with the code, and anything else the error's own message or the fallback.
 */
package com.zenrefen.network.util;

import android.text.TextUtils;

import com.zenrefen.network.base.PeonyError;

/**
 * The text shown to the user for a failed request.
 */
public class PeonyErrorUtil {

    public static String getVolleyErrorMessage(PeonyError error) {
        if (error == null) {
            return "请求失败，请稍后重试";
        }
        if (error.getErrorType() == 10) {
            return "网络不给力，检查后再试哟~";
        }
        if (error.getErrorType() >= 400) {
            return "服务器异常(" + error.getErrorType() + ")";
        }
        return TextUtils.isEmpty(error.getMessage()) ? "请求失败，请稍后重试" : error.getMessage();
    }
}
