/*
 * Holds only an int guest ID for the guestChatPersonsByDay request path.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 检查im发送消息上限
 */

@RequestAnnotation(path = "im/guestChatPersonsByDay.rest")
public class CheckImLimitRequest extends LFBaseRequest {

    public int guestId;
}
