package com.solradex.base.component.location;

/**
 * 定位器基类
 */
public abstract class LFBaseLocator {

    /**
     * 开始定位
     */
    public abstract void startLocating();
}
