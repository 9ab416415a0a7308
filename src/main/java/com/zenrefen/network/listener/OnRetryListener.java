/*
 * Single no-argument callback that an implementer uses to run a retry.
 */
package com.zenrefen.network.listener;

/**
 * 如果发生错误，需要重试操作
 *
 */

public interface OnRetryListener {

    void onRetry();

}
