/*
 * Callbacks for the owner-house browse presenter: the accumulated list with an end flag, or a
 * failure message.
 */
package com.solradex.user.business.mine.browse.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public interface IOwnedBrowseFragUI extends IUi {

    void getDataSucceed(List<HouseItem> houseList, boolean noMoreData);

    void loadDataFailed(String msg);
}
