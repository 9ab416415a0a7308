/*
 * Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.PushMessageReceiver, which no
 * registry serves. There is no push service on this device; the receiver's callbacks are reached
 * by a system broadcast, as on a device, which this stand-in reads as follows:
 *  - action com.xiaomi.mipush.RECEIVE_MESSAGE, String extra "content", boolean extra
 *    "pass_through": a pass-through message, or (false) a notification the user clicked;
 *  - action com.xiaomi.mipush.MESSAGE_ARRIVED, String extra "content": a notification shown;
 *  - action com.xiaomi.mipush.COMMAND_RESULT, String extra "command", String list extra
 *    "arguments", long extra "result_code": a command result, also passed to
 *    onReceiveRegisterResult when the command is "register".
 * The app's manifest declares the receiver with these actions.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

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
