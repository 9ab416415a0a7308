/*
 * Declares the Mi push callbacks that an implementer must handle. They cover pass-through
 * messages, clicks on displayed notifications, notification arrival and the registration command
 * result, and each receives the Android context and the SDK message.
 */
package com.solradex.base.component.push.receiver;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public interface MiPushMessageHandling extends PushMessageHandling {

    void onHandlePassThroughMessage(Context context, MiPushMessage miPushMessage);//透传消息到达

    void onHandleMsgClicked(Context context, MiPushMessage miPushMessage);// 显示的消息，被用户点击

    void onHandleMsgArrived(Context context, MiPushMessage miPushMessage);//消息到达

    void onHandleRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage);//注册小米推送

}
