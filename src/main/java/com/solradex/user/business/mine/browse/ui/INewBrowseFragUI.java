/*
 * Callbacks for the new-house browse presenter: all pages so far with an end flag, or a failure
 * message.
 */
package com.solradex.user.business.mine.browse.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

public interface INewBrowseFragUI extends IUi {

    void getDataSucceed(List<NewHouseItemModel> houseList, boolean noMoreData);

    void loadDataFailed(String msg);
}
