/*
 * Callbacks for the rental browse presenter: only the latest page with an end flag, or a failure
 * message.
 */
package com.solradex.user.business.mine.browse.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.List;

public interface IRentBrowseFragUI extends IUi {
    void loadDataSucceed(List<RentHouseItemModel> houseItems, boolean noMoreData);

    void loadDataFailed(String msg);
}
