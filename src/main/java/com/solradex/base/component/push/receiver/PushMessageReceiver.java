package com.solradex.base.component.push.receiver;

/**
 * 继承平台的接收器，可在父类中，扩展作业
 */
public class PushMessageReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {

}
