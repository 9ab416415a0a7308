/*
 * View callbacks for a house record list: the loaded HouseItems with a more-pages flag and an
 * AgentModel, or a failure message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public interface IOwnedRecordListFragUI extends IUi {
    void loadListRecordSucceed(List<HouseItem> houseItems , boolean hasMore, AgentModel agentModel);

    void loadServiceDataFailed(String msg);
}
