/*
 * View contract fed by several requests. It receives a failure carrying a service string and an
 * all-loaded signal. It also has separate callbacks for GetUserIntentResponse.IntentModel, an
 * AgentBasicsModel list, HomeBannerModel, HomeOperationModel, and a long time with a style string.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.response.GetUserIntentResponse;
import com.solradex.net.business.response.ownedhouse.HomeBannerModel;
import com.solradex.net.business.response.ownedhouse.HomeOperationModel;

import java.util.List;

public interface LFUserMainUi extends IUi{
    void serverFailed(String service);

    void loadAllDataSucceed();

    void loadIntentSucceed(GetUserIntentResponse.IntentModel bean);

    void updateAgentList(List<AgentBasicsModel> agentList);

    void fillAdBanner(HomeBannerModel homeBannerData);

    void updateOperation(HomeOperationModel operationModel);

    void updateDiscoveryInfo(long expertTime, String expertStyle);
}
