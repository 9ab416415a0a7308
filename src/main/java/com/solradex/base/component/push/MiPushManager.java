/*
 * Wraps the MiPush client in a singleton whose state lives in the local store. registerPush starts
 * registration only when LFSetting allows push, then sets the notification style. The push
 * receiver saves the returned id through updatePushRegId. unregisterPush stops push and blanks the
 * saved id, so isHasRegister turns false.
 */
package com.solradex.base.component.push;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.solradex.base.config.LFSetting;
import com.solradex.base.util.preference.LFSaver;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * MiPush registration of this device: registers while the user allows push (LFSetting), keeps the
 * registration id the push receiver hands back, and applies the sound/vibration settings.
 */
public class MiPushManager {

    // The app's MiPush credentials are not in the sources.
    private static final String APP_ID = "";
    private static final String APP_KEY = "";

    private static final String KEY_REG_ID = "mipush_reg_id";

    private static final MiPushManager INSTANCE = new MiPushManager();

    public static MiPushManager getIns() {
        return INSTANCE;
    }

    private MiPushManager() {
    }

    /**
     * Registration completes asynchronously; the id arrives later through updatePushRegId, so
     * isHasRegister stays false until then.
     */
    public void registerPush(Context context) {
        if (!LFSetting.hasPushPermission()) {
            return;
        }
        MiPushClient.registerPush(context, APP_ID, APP_KEY);
        resetMiPushNotifyType(context);
    }

    public void unregisterPush(Context context) {
        MiPushClient.unregisterPush(context);
        // Saving an empty id makes getMiPushRedId return empty and isHasRegister false.
        LFSaver.getLocal().commitString(KEY_REG_ID, "");
    }

    /**
     * Registers or unregisters after the push permission changed.
     */
    public void resetMiPush(Context context) {
        if (LFSetting.hasPushPermission()) {
            registerPush(context);
        } else {
            unregisterPush(context);
        }
    }

    public void resetMiPushNotifyType(Context context) {
        // Lights are always on, and sound and vibration are added as LFSetting allows. With both
        // allowed the value is DEFAULT_LIGHTS, DEFAULT_SOUND and DEFAULT_VIBRATE combined, 4|1|2 =
        // 7.
        int notifyType = Notification.DEFAULT_LIGHTS;
        if (LFSetting.hasSoundPermission()) {
            notifyType |= Notification.DEFAULT_SOUND;
        }
        if (LFSetting.hasVibrationPermission()) {
            notifyType |= Notification.DEFAULT_VIBRATE;
        }
        MiPushClient.setLocalNotificationType(context, notifyType);
    }

    /**
     * Called by the push receiver when the registration succeeded.
     */
    public void updatePushRegId(Context context, String regId) {
        LFSaver.getLocal().commitString(KEY_REG_ID, regId);
    }

    public String getMiPushRedId() {
        return LFSaver.getLocal().getString(KEY_REG_ID, "");
    }

    /**
     * True once any non-empty id is saved; it reflects the stored id, not a live check with the
     * push service.
     */
    public boolean isHasRegister() {
        return !TextUtils.isEmpty(getMiPushRedId());
    }
}
