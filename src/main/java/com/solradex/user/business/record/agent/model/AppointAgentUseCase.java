/*
 * Declares a single operation that appoints an agent from an AppointAgentRequest.
 */
package com.solradex.user.business.record.agent.model;

public abstract class AppointAgentUseCase {

    public abstract void appointAgent(AppointAgentUseCaseImpl.AppointAgentRequest request);
}
