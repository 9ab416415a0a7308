package com.solradex.net.server;

/**
 * Cache setting attached to a request; TYPE_PER is the only type constant defined here.
 */
public class LFCacheModel {

    public static final int TYPE_PER = 0;

    private int type;

    /**
     * Key the cached answer is stored under; the service ops prefix it with the request URL.
     */
    private String cacheKey;

    public LFCacheModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
