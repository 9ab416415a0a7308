/*
 * Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.MiPushClient, which no registry
 * serves. There is no push service on this device: registering hands out a registration id made
 * on the device (kept across starts) and reports it, as the service would, through the
 * COMMAND_RESULT broadcast that PushMessageReceiver reads (command "register", result code 0).
 * No message ever arrives from a push server; PushMessageReceiver shows those its broadcasts bring.
 */
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {

    private static final String PREFS = "mipush_stand_in";

    /**
     * appId and appKey are ignored here; the SDK sends them to the push service to identify the
     * app when registering.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add(regId);
        Intent intent = new Intent("com.xiaomi.mipush.COMMAND_RESULT");
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", "register");
        intent.putStringArrayListExtra("arguments", arguments);
        intent.putExtra("result_code", 0L);
        context.sendBroadcast(intent);
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("reg_id").apply();
    }

    /**
     * The notification defaults (sound, vibration, lights) of the push notifications that
     * PushMessageReceiver shows.
     */
    public static void setLocalNotificationType(Context context, int notifyType) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("notify_type", notifyType).apply();
    }

    static int notifyType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("notify_type", Notification.DEFAULT_ALL);
    }
}
