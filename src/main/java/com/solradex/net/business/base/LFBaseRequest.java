package com.solradex.net.business.base;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.server.LFCacheModel;

/**
 * Base of every request model. Its own fields are set by the service ops before sending and are
 * kept out of the JSON body; the body holds the subclass fields only.
 */
public class LFBaseRequest {

    @JsonIgnore
    private String url;

    @JsonIgnore
    private String token;

    @JsonIgnore
    private LFCacheModel cache;

    @JsonIgnore
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @JsonIgnore
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCache(LFCacheModel cache) {
        this.cache = cache;
    }

    /**
     * Requests show a loading view unless they say otherwise.
     */
    @JsonIgnore
    public boolean isShowLoading() {
        return true;
    }

    public String toLogString() {
        return getClass().getSimpleName() + " - " + url;
    }
}
