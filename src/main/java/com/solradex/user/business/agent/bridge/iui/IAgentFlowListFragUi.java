/*
 * UI callbacks for the agent flow list: a loaded batch of agents with whether more exist, or a
 * server failure message.
 */
package com.solradex.user.business.agent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentBasicsModel;

import java.util.List;

/**
 * Description:经纪人流列表的UI回调接口
 */

public interface IAgentFlowListFragUi extends IUi {


    void loadAgentListSucceed(List<AgentBasicsModel> basicsModels, boolean hasMore);

    void serverFailed(String message);
}
