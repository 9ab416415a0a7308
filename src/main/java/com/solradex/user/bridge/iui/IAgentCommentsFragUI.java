/*
 * View contract that reports either a loaded AgentDetailModel or a failure reason string.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentDetailModel;

public interface IAgentCommentsFragUI extends IUi {

    void loadCommentsSucceed(AgentDetailModel agentDetailModel);

    void onErrorService(String reason);

}
