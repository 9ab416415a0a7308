/*
 * Callback through which a store's house list view receives the loaded house items.
 */
package com.solradex.user.business.agent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public interface IStoreHouseFragUi extends IUi {
    void loadListSucceed(List<HouseItem> data);
}
