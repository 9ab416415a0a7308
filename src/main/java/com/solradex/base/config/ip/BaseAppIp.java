/*
 * Base for one environment's service endpoints: subclasses supply an IpConfig per service, and
 * each public getter turns it into a URL string, or "" when the config is null. Most hooks are
 * package-private, so subclasses must sit in this package.
 */
package com.solradex.base.config.ip;

/**
 * 保存app内ip的基类
 *
 */
public abstract class BaseAppIp {

    public String getUserIp() {
        // The hook runs twice per call, so subclasses that build a fresh config each time
        // construct two.
        return getUserIpConfig() == null ? "" : getUserIpConfig().getIpConfig();
    }

    public abstract IpConfig getUserIpConfig();

    abstract IpConfig getRentIpConfig();

    public String getRentIp() {
        return getRentIpConfig() == null ? "" : getRentIpConfig().getIpConfig();
    }

    abstract IpConfig getNewIpConfig();

    public String getNewIp() {
        return getNewIpConfig() == null ? "" : getNewIpConfig().getIpConfig();
    }

    abstract IpConfig getLandlordIpConfig();

    public String getLandlordIp() {
        return getLandlordIpConfig() == null ? "" : getLandlordIpConfig().getIpConfig();
    }

    abstract IpConfig getFinanceIpConfig();

    public String getFinanceIp() {
        return getFinanceIpConfig() == null ? "" : getFinanceIpConfig().getIpConfig();
    }

    abstract IpConfig getHybridIpConfig();

    public String getHybridIp() {
        return getHybridIpConfig() == null ? "" : getHybridIpConfig().getIpConfig();
    }

    public String getDefaultProtocol() {
        return "http://";
    }

}
