/*
 * Callbacks through which a store's agent list view receives loaded agents or a service failure
 * message.
 */
package com.solradex.user.business.agent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.store.StoreAgentModel;

import java.util.List;

public interface IStoreAgentFragUi extends IUi {
	void loadListSucceed(List<StoreAgentModel> data);

	void serviceFailed(String msg);
}
