/*
 * Callbacks a second-hand list screen implements to receive suggested houses or a service-failure
 * notice.
 */
package com.solradex.user.business.houselist.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

/**
 * description：二手房列表
 */
public interface IOwnedListBlankFragUI extends IUi {
    void loadOwnedHouseListSucceed(List<HouseItem> dataList);

    void loadServiceFailed();
}
