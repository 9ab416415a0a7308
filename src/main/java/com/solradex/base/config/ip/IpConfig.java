/*
 * Holds one service endpoint as protocol, server, port and optional path suffix, and renders it as
 * a base URL ending in a slash. The protocol is concatenated as given, so it must already include
 * the "://" separator.
 */
package com.solradex.base.config.ip;

import android.text.TextUtils;

/**
 * ip配置类
 *
 */
public class IpConfig {
    private String protocol;
    private String server;
    private int port;
    private String suffix;

    public IpConfig(String protocol, String server, int port, String suffix) {
        this.protocol = protocol;
        this.server = server;
        this.port = port;
        this.suffix = suffix;
    }

    /**
     * Leaves suffix null, which TextUtils.isEmpty treats as empty, so no suffix segment is
     * rendered.
     */
    public IpConfig(String protocol, String server, int port) {
        this.protocol = protocol;
        this.server = server;
        this.port = port;
    }

    public IpConfig(String server, int port) {
        this.protocol = "http://";
        this.server = server;
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getServer() {
        return server;
    }

    public int getPort() {
        return port;
    }

    public String getIpConfig() {
        if (TextUtils.isEmpty(suffix)) {
            return getProtocol() + getServer() + ":" + getPort() + "/";
        } else {
            return getProtocol() + getServer() + ":" + getPort() + "/" + suffix + "/";
        }
    }

    /**
     * Ignores the stored protocol and always uses https, keeping the stored port and suffix.
     */
    public String getHttpsIpConfig() {
        if (TextUtils.isEmpty(suffix)) {
            return "https://" + getServer() + ":" + getPort() + "/";
        } else {
            return "https://" + getServer() + ":" + getPort() + "/" + suffix + "/";
        }
    }

    public String getHttpIpConfig() {
        if (TextUtils.isEmpty(suffix)) {
            return "http://" + getServer() + ":" + getPort() + "/";
        } else {
            return "http://" + getServer() + ":" + getPort() + "/" + suffix + "/";
        }
    }
}
