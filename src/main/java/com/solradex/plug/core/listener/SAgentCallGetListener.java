/*
 * Delivers fetched agent call details on success, or a message to show on failure.
 */
package com.solradex.plug.core.listener;

import com.solradex.net.business.model.AgentBasicsModel;

public interface SAgentCallGetListener {
    void onGetSuccess(AgentBasicsModel agentInfo, String hkPhone, String orderId, String ticketStatus);
    void onGetFailed(String toast);
}
