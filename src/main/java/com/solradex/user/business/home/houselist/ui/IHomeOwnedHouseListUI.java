/*
 * Callbacks through which the owned-house presenter delivers loaded houses with a more-pages flag,
 * or reports failure.
 */
package com.solradex.user.business.home.houselist.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public interface IHomeOwnedHouseListUI extends IUi {
    void loadOwnedHouseListSucceed(List<HouseItem> bizModels, boolean hasMore);

    void loadServiceFailed();
}
