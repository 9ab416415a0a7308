/*
 * Callbacks for a screen of rent-house rows: a loaded page with its load-more flag, the single
 * deleted item, or an error message.
 */
package com.solradex.user.business.mine.collect.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.List;

public interface IRentCollectFragUI extends IUi{
    void getDataSucceed(List<RentHouseItemModel> list, boolean isLoadMore);

    void deleteCollectSucceed(RentHouseItemModel item);

    void loadDataFailed(String info);
}
