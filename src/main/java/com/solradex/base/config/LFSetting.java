/*
 * Persists three notification switches, for push, sound and vibration, in local storage through
 * LFSaver, keyed by string resource ids. Each switch reads as true until it has been set. Every
 * setter writes the value and then asks MiPushManager to reapply it. The push switch resets Mi
 * push as a whole, while the sound and vibration switches only reset the notify type.
 */
package com.solradex.base.config;

import android.content.Context;

import com.solradex.base.R;
import com.solradex.base.component.push.MiPushManager;
import com.solradex.base.util.preference.LFSaver;

/**
 * 系统配置本地持久化
 */
public class LFSetting {

    private static int pushPermission = R.string.push_permission;
    private static int soundPermission = R.string.sound_permission;
    private static int vibrationPermission = R.string.vibration_permission;

    /**
     * 判断消息通知权限
     */
    public static boolean hasPushPermission() {
        return LFSaver.getLocal().getBoolean(pushPermission, true);
    }

    /**
     * 判断消息声音提醒权限
     */
    public static boolean hasSoundPermission() {
        return LFSaver.getLocal().getBoolean(soundPermission, true);
    }

    /**
     * 判断消息震动提醒权限
     */
    public static boolean hasVibrationPermission() {
        return LFSaver.getLocal().getBoolean(vibrationPermission, true);
    }

    /**
     * 设置消息通知权限
     */
    public static void setPushPermission(Context context, boolean permission) {
        LFSaver.getLocal().commitBoolean(pushPermission, permission);
        MiPushManager.getIns().resetMiPush(context);//重置小米推送
    }

    /**
     * 设置消息声音权限
     */
    public static void setSoundPermission(Context context, boolean permission) {
        LFSaver.getLocal().commitBoolean(soundPermission, permission);
        MiPushManager.getIns().resetMiPushNotifyType(context);
    }

    /**
     * 设置消息震动权限
     */
    public static void setVibrationPermission(Context context, boolean permission) {
        LFSaver.getLocal().commitBoolean(vibrationPermission, permission);
        MiPushManager.getIns().resetMiPushNotifyType(context);
    }
}
