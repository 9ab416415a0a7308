/*
 * Abstract base for location sources; subclasses start a location request.
 */
package com.solradex.map.location;

public abstract class LFBaseLocator {

    /**
     * 开始定位
     */
    public abstract void startLocating();
}
