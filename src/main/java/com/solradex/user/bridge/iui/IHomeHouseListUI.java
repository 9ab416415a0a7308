/*
 * Receives one page of new-house or owned-house items, each with a flag for whether more pages
 * exist, or a notice that the service call failed.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.base.model.user.HouseItem;
import com.solradex.user.business.model.NewHouseDataListModel;

import java.util.List;

/**
 * 首页-选择房子 UI接口
 */
public interface IHomeHouseListUI extends IUi{
    void loadNewHouseListSucceed(List<NewHouseDataListModel> data, boolean isHasMore);
    void loadOwnedHouseListSucceed(List<HouseItem> data, boolean isHasMore);
    void loadServiceFailed();
}
