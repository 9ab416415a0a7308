/*
 * Callbacks through which the new-house presenter delivers loaded items with a more-pages flag, or
 * reports failure.
 */
package com.solradex.user.business.home.houselist.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

public interface IHomeNewHouseListUI extends IUi {

    void loadNewHouseListSucceed(List<NewHouseItemModel> bizModels, boolean hasMore);

    void loadServiceFailed();
}
