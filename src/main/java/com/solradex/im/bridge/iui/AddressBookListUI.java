/*
 * Callbacks a screen implements to receive a loaded list of agents or a notice that loading
 * failed.
 */
package com.solradex.im.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentBasicsModel;

import java.util.List;

public interface AddressBookListUI extends IUi {
    void onLoadDataSuccess(List<AgentBasicsModel> agentList);

    void onLoadDataFail();

}
