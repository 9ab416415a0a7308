/*
 * Reports whether recognized text is exactly one fixed command phrase, ignoring case; null or
 * empty text returns false.
 */
package com.solradex.search.voice;

import android.text.TextUtils;

/**
 * <p>Description  : 语音解析.</p>
 */

public class WKVoiceParser {

    public static boolean onParse(String voiceText) {
        if (TextUtils.isEmpty(voiceText)) {
            return false;
        }

        if ("悟空帮我".equalsIgnoreCase(voiceText)) {
            return true;
        }

        return false;
    }
}
