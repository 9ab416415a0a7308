package com.solradex.net.business.response.store;

import com.solradex.net.business.model.AgentBasicsModel;

/**
 * An agent of a store, with the years he has served.
 */
public class StoreAgentModel extends AgentBasicsModel {

    private String serviceYears;

    public String getServiceYears() {
        return serviceYears;
    }
}
