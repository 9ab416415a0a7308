/*
 * Static helpers that forward build and environment questions to LFAppConfig so callers never
 * touch it directly. Most methods return LFAppConfig's answer unchanged. isBeta and isDemo compare
 * the build essential against one enum constant each. The channel check compares the channel
 * number against a fixed literal. The version and device-id getters pass through whatever
 * LFAppConfig holds, so these helpers keep no state of their own.
 */
package com.solradex.ops;

import com.solradex.base.config.LFAppConfig;

public class LFAppConfigOps {

    public static boolean isDebug() {
        return LFAppConfig.isDebugBuild();
    }

    /**
     * 判断是否为线上环境
     *
     * @return
     */
    public static boolean isProduction() {
        return LFAppConfig.isProduction();
    }

    /**
     * 判断是否为开发环境
     *
     * @return
     */
    public static boolean isDev() {
        return LFAppConfig.isDev();
    }

    /**
     * 判断是否为测试环境
     *
     * @return
     */
    public static boolean isTest() {
        return LFAppConfig.isTest();
    }

    /**
     * 判断是否为模拟环境
     *
     * @return
     */
    public static boolean isSim() {
        return LFAppConfig.isSim();
    }

    public static boolean isBeta() {
        // The build essential is an enum constant, so == is enough, and a null essential simply
        // yields false.
        return LFAppConfig.getBuildEssential() == LFAppConfig.BuildEssential.BETA;
    }

    public static boolean isDemo() {
        return LFAppConfig.getBuildEssential() == LFAppConfig.BuildEssential.DEMO;
    }

    /**
     * Whether this build is the Baidu market channel.
     */
    public static boolean isBaiDuChannel() {
        // Putting the literal first means a null channel number returns false instead of throwing,
        // and the match ignores case.
        return "baidu".equalsIgnoreCase(LFAppConfig.getChannelNo());
    }

    /**
     * 获取app版本号
     *
     * @return
     */
    public static int getAppVersionCode() {
        return LFAppConfig.getVersionCode();
    }

    /**
     * 获取app versionName
     *
     * @return
     */
    public static String getVersionName() {
        return LFAppConfig.getVersionName();
    }

    public static String getDeviceId(){
        return LFAppConfig.getDeviceID();
    }
}
