/*
 * Declares the two loads, the agent's detail and the agent's house list, that share one result.
 */
package com.solradex.user.business.agent.model;

public abstract class AgentDetailUseCase {

    public abstract void loadAgentDetail(AgentDetailUseCaseImpl.AgentDetailRequest caseModel);

    public abstract void loadAgentHouseList(AgentDetailUseCaseImpl.AgentDetailRequest caseModel);

}
