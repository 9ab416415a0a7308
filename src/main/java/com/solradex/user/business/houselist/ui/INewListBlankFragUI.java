/*
 * Callbacks a new-house list screen implements to receive recommended items or a service-failure
 * notice.
 */
package com.solradex.user.business.houselist.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

/**
 * description：新房列表
 */
public interface INewListBlankFragUI extends IUi {
    void loadNewHouseListSucceed(List<NewHouseItemModel> dataList);

    void loadServiceFailed();
}
