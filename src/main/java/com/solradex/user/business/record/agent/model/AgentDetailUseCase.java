/*
 * Declares the two loads, agent detail and agent house list, which both take the same
 * AgentDetailRequest type.
 */
package com.solradex.user.business.record.agent.model;

public abstract class AgentDetailUseCase {

    public abstract void loadAgentDetail(AgentDetailUseCaseImpl.AgentDetailRequest caseModel);

    public abstract void loadAgentHouseList(AgentDetailUseCaseImpl.AgentDetailRequest caseModel);
}
