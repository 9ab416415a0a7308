/*
 * View callbacks for agent recommendation: a recommended ChangeAgentBizModel, messages for no
 * recommendation or for a set agent, or a failed-task message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.record.agent.model.bizmodel.ChangeAgentBizModel;

public interface IRecommendAgentFragUI extends IUi {
    void getRecommendAgentSucceed(ChangeAgentBizModel agentModel);

    void doServiceTaskFailed(String failedMsg);

    void noRecommendAgent(String msg);

    void setAgentSucceed(String msg);
}
