/*
 * Declares the single operation that appoints an agent.
 */
package com.solradex.user.business.agent.model;

/**
 * 指定顾问
 */
public abstract class AppointAgentUseCase{
    public abstract void appointAgent(AppointAgentUseCaseImpl.AppointAgentRequest request);
}
