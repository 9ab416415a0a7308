/*
 * Endpoint set returned when the test or the debug flag is set and neither sim nor dev is. Each
 * service maps to its own host on port 443 with no suffix, and a new config is built on every
 * call.
 */
package com.solradex.base.config.ip;

public class WKZFTestAppIp extends BaseAppIp {
    private static final int PORT = 443;

    @Override
    public IpConfig getUserIpConfig() {
        return new IpConfig(getDefaultProtocol(), "userapp.appsvc.example", PORT);
    }

    @Override
    IpConfig getRentIpConfig() {
        return new IpConfig(getDefaultProtocol(), "rentapp.appsvc.example", PORT);
    }

    @Override
    IpConfig getNewIpConfig() {
        return new IpConfig(getDefaultProtocol(), "nhouseapp.appsvc.example", PORT);
    }

    @Override
    IpConfig getLandlordIpConfig() {
        return new IpConfig(getDefaultProtocol(), "householder.appsvc.example", PORT);
    }

    @Override
    IpConfig getFinanceIpConfig() {
        return new IpConfig(getDefaultProtocol(), "pay.appsvc.example", PORT);
    }

    @Override
    IpConfig getHybridIpConfig() {
        return new IpConfig(getDefaultProtocol(), "hybrid.appsvc.example", PORT);
    }

    @Override
    public String getDefaultProtocol() {
        return "https://";
    }
}
