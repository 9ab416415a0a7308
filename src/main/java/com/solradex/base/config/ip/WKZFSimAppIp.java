/*
 * Simulation endpoint set, chosen ahead of every other environment when the sim flag is on. Each
 * service points to a host separate from those in the other sets, on port 443 with no suffix, and
 * a new config is built on every call.
 */
package com.solradex.base.config.ip;

/**
 * 各应用模拟环境IP配置
 *
 */
public class WKZFSimAppIp extends BaseAppIp {
    private static final int PORT = 443;

    @Override
    public IpConfig getUserIpConfig() {
        return new IpConfig(getDefaultProtocol(), "userappsvr.sim.appsvc.example", PORT);
    }

    @Override
    IpConfig getRentIpConfig() {
        return new IpConfig(getDefaultProtocol(), "rentappsvr.sim.appsvc.example", PORT);
    }

    @Override
    IpConfig getNewIpConfig() {
        return new IpConfig(getDefaultProtocol(), "nbappsvr.sim.appsvc.example", PORT);
    }

    @Override
    IpConfig getLandlordIpConfig() {
        return new IpConfig(getDefaultProtocol(), "hhappsvr.sim.appsvc.example", PORT);
    }

    @Override
    IpConfig getFinanceIpConfig() {
        return new IpConfig(getDefaultProtocol(), "pay.sim.appsvc.example", PORT);
    }

    @Override
    IpConfig getHybridIpConfig() {
        return new IpConfig(getDefaultProtocol(), "hybrid.sim.appsvc.example", PORT);
    }

    @Override
    public String getDefaultProtocol() {
        return "https://";
    }
}
