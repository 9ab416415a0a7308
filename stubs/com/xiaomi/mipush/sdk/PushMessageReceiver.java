/*
 * Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.PushMessageReceiver, which no
 * registry serves. There is no push service on this device; the receiver's callbacks are reached
 * by a system broadcast, as on a device, which this stand-in reads as follows:
 *  - action com.xiaomi.mipush.RECEIVE_MESSAGE, String extra "content", boolean extra
 *    "pass_through": a pass-through message, or (false) a notification the user clicked;
 *  - action com.xiaomi.mipush.MESSAGE_ARRIVED, String extras "content", "title", "description": a
 *    notification message, which is shown as the push service shows it (its defaults as
 *    MiPushClient.setLocalNotificationType set them); tapping it sends RECEIVE_MESSAGE with its
 *    content (a click);
 *  - action com.xiaomi.mipush.COMMAND_RESULT, String extra "command", String list extra
 *    "arguments", long extra "result_code": a command result, also passed to
 *    onReceiveRegisterResult when the command is "register".
 * The app's manifest declares the receiver with these actions.
 */
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "mipush";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(action)) {
            MiPushMessage message = new MiPushMessage(intent.getStringExtra("content"));
            if (intent.getBooleanExtra("pass_through", false)) {
                onReceivePassThroughMessage(context, message);
            } else {
                onNotificationMessageClicked(context, message);
            }
        } else if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(action)) {
            show(context, intent);
            onNotificationMessageArrived(context, new MiPushMessage(intent.getStringExtra("content")));
        } else if ("com.xiaomi.mipush.COMMAND_RESULT".equals(action)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra("command"),
                    intent.getStringArrayListExtra("arguments"), intent.getLongExtra("result_code", -1));
            onCommandResult(context, message);
            if ("register".equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
        }
    }

    private static void show(Context context, Intent message) {
        String content = message.getStringExtra("content");
        Intent click = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName())
                .putExtra("content", content);
        int id = String.valueOf(content).hashCode();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getStringExtra("title"))
                .setContentText(message.getStringExtra("description"))
                .setDefaults(MiPushClient.notifyType(context))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
