/*
 * View callbacks for an agent detail load: the loaded AgentDetailBizModel on success, or an error
 * message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentDetailBizModel;

public interface IAgentDetailFragUI extends IUi {
    void loadAgentDetailSucceed(AgentDetailBizModel agentModel);

    void onErrorService(String msg);
}
