package com.solradex.net.business.base;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.server.LFCacheModel;
import com.zenrefen.network.base.EndpointRequest;

import java.util.HashMap;

/**
 * Base of every request model. Its own fields are set by the service ops before sending and are
 * kept out of the JSON body; the body holds the subclass fields only. As an EndpointRequest (the
 * landlord screens send it through NetworkManager) its address parts come from the URL set here.
 */
public class LFBaseRequest implements EndpointRequest {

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

    @JsonIgnore
    @Override
    public String getProtocol() {
        return url == null ? null : Uri.parse(url).getScheme();
    }

    @JsonIgnore
    @Override
    public String getHost() {
        return url == null ? null : Uri.parse(url).getHost();
    }

    @JsonIgnore
    @Override
    public int getPort() {
        return url == null ? -1 : Uri.parse(url).getPort();
    }

    @JsonIgnore
    @Override
    public String getPath() {
        return url == null ? null : Uri.parse(url).getPath();
    }

    /**
     * No headers beyond the defaults.
     */
    @JsonIgnore
    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @JsonIgnore
    @Override
    public boolean isShowJSON() {
        return false;
    }

    /**
     * Requests show a loading view unless they say otherwise.
     */
    @JsonIgnore
    @Override
    public boolean isShowLoading() {
        return true;
    }

    public String toLogString() {
        return getClass().getSimpleName() + " - " + url;
    }
}
