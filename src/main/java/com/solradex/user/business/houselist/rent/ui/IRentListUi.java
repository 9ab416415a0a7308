/*
 * Callbacks the rent list presenter uses to report a page of houses with its total and
 * completeness, guess-you-like results, and failures.
 */
package com.solradex.user.business.houselist.rent.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.List;

public interface IRentListUi extends IUi {

    void loadDataSucceed(List<RentHouseItemModel> models, long size, boolean isAll);

    void loadGuessLikeSucceed(List<RentHouseItemModel> data);

    void serviceFailed(String msg);
}
