package com.solradex.net.business.base;

/**
 * 对应MVP中的P
 */
public abstract class Presenter {

    /**
     * Releases what the presenter holds when its screen goes away; subclasses extend it.
     */
    public void destroy() {
    }
}
