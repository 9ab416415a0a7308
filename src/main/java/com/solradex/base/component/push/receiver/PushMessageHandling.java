package com.solradex.base.component.push.receiver;

/**
 * 用于接收推送返回的结果,
 */
public interface PushMessageHandling {

}
