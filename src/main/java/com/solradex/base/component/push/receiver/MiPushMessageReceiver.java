/*
 * Receives Mi push SDK callbacks and forwards each one to the matching handler method on the same
 * object, so a subclass can override just the handling. A successful registration stores the new
 * id through MiPushManager. Pass-through payloads go to an in-app service by intent, and clicked
 * notifications open the app through LFAppEvoker. Notification arrivals are only logged, and
 * general command results are ignored.
 */
package com.solradex.base.component.push.receiver;

import android.content.Context;
import android.content.Intent;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.component.push.MiPushManager;
import com.solradex.ops.LFAppEvoker;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver implements MiPushMessageHandling {

    /**
     * General command results are dropped here; the registration result is handled through
     * onReceiveRegisterResult instead.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        onHandleMsgClicked(context, miPushMessage);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        onHandleRegisterResult(context, miPushCommandMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        onHandleMsgArrived(context, miPushMessage);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        Logger.d("收到小米透传消息==========" + miPushMessage.getContent());
        onHandlePassThroughMessage(context, miPushMessage);
    }

    @Override
    public void onHandleRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // The first command argument is taken as the registration id; if the list is null or
        // empty, the id stays an empty string.
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String regId = "";
        if (arguments != null && arguments.size() > 0) {
            regId = arguments.get(0);
        }
        String text = "注册推送结果：";
        // Only the register command with result code 0 saves the id. A failure only adds the
        // failure text, and any other command logs just the bare prefix.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {
                text += "成功----" + " " + regId;
                MiPushManager.getIns().updatePushRegId(context, regId);
            } else {
                text += "失败----" + " " + regId;
            }
        }
        Logger.d(text);

    }

    @Override
    public void onHandlePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Intent intent = new Intent();
        // The explicit package keeps the intent inside this app, and the message text travels
        // under the pass_through_value extra.
        intent.setAction("com.solradex.user.home.LFUserTransferService");
        intent.putExtra("pass_through_value", miPushMessage.getContent());
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    @Override
    public void onHandleMsgClicked(Context context, MiPushMessage miPushMessage) {
        // The raw message content is handed to LFAppEvoker together with the source tag push.
        LFAppEvoker.onEvokeApp(context, miPushMessage.getContent(), "push");
    }

    @Override
    public void onHandleMsgArrived(Context context, MiPushMessage miPushMessage) {
        Logger.d("收到小米推送消息==========" + miPushMessage.getContent());
    }
}
