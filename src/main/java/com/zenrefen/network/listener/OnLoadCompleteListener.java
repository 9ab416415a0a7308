/*
 * Single no-argument hook that callers implement to finish up after any load.
 */
package com.zenrefen.network.listener;

/**
 * 不管是加载失败或成功，该接口很方便的清除一些动画效果
 *
 */
public interface OnLoadCompleteListener {
    void onLoadComplete();
}
