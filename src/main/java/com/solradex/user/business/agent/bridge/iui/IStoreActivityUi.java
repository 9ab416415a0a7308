/*
 * Callbacks through which the store screen receives loaded store information or a failure message.
 */
package com.solradex.user.business.agent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.store.StoreInfoModel;

public interface IStoreActivityUi extends IUi {
	void loadStoreInfoSucceed(StoreInfoModel response);

	void serviceFailed(String msg);
}
