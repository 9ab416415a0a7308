/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.SpeechUtility, which no registry
 * serves: keeps the SDK parameters the app gives ("appid=..."); there is no speech engine here.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /**
     * A new object on each call, while the SDK keeps one, returned later by getUtility.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
