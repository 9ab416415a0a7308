package com.solradex.net.business.response.store;

import com.solradex.net.business.model.AgentBasicsModel;

/**
 * An agent of a store, with the years he has served (AgentBasicsModel's serviceYears).
 */
public class StoreAgentModel extends AgentBasicsModel {
}
