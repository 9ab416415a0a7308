/*
 * UI callbacks for the agent detail page: loaded detail data, the follow result with its state,
 * showing the house list, and server errors.
 */
package com.solradex.user.business.agent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentDetailModel;

/**
 * Description:经纪人详情页面UI回调
 */
public interface IAgentDetailFragUI extends IUi {

    void loadAgentDetailSucceed(AgentDetailModel agentDetailModel);

    void operateAgentFlowSucceed(boolean isFollow);

    void showHouseList();

    void onErrorService(String msg);
}
