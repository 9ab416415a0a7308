/*
 * Callback handed a PeonyError so the implementer can react to that failure.
 */
package com.zenrefen.network.listener;

import com.zenrefen.network.base.PeonyError;

/**
 * 异常拦截器
 *
 */
public interface OnReceivedErrorListener {

    void onReceivedError(PeonyError error);
}
