/*
 * Plain holder of three public string fields for agent mobile data, with no logic.
 */
package com.solradex.net.business.model;

/**
 * desc ：经纪人相关的数据
 */

public class AgentMobileModel {


    public String dial;

    public String digits;

    public String agentMobileV2;
}
