/*
 * Process-wide holder for the WeChat app id. init stores it and getWxAppId returns it, or null if
 * init has not run.
 */
package com.solradex.pay.base;

/**
 * <p><b>package</b> com.solradex.pay.base</p>
 * <p><b>describe</b>：给pay使用的常量</p>
 */
public class PayConfig {
    private static String wxAppId;
    public static void init(String wxAppId){
        PayConfig.wxAppId = wxAppId;
    }

    public static String getWxAppId() {
        return wxAppId;
    }
}
