package com.solradex.net.server;

/**
 * Cache setting attached to a request; TYPE_PER is the only type constant defined here.
 */
public class LFCacheModel {

    public static final int TYPE_PER = 0;

    private int type;

    public LFCacheModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
