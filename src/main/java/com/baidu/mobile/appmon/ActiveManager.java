/*
 * Hands the application context of the given context to a newly started SendActiveThread, so the
 * send runs off the caller's thread.
 */
package com.baidu.mobile.appmon;

import android.content.Context;

public class ActiveManager {
    static boolean activated = false;
    public static final String AD_SP_FILE_ACTIVED = "ac";

    /**
     * 发送激活信息到监测sdk
     */
    public static void sendActive(Context ctx) {
        Context appContext = ctx.getApplicationContext();
        new SendActiveThread(appContext).start();
    }


}
