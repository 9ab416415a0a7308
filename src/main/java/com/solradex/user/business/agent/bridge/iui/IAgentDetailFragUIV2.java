/*
 * Callbacks through which an agent detail view receives a loaded detail model or a service error
 * message.
 */
package com.solradex.user.business.agent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.agent.model.AgentDetailBusinessModel;

public interface IAgentDetailFragUIV2 extends IUi {
   void loadAgentInfoSucceed(AgentDetailBusinessModel agentDetailBusinessModel);
   void onErrorService(String msg);
}
