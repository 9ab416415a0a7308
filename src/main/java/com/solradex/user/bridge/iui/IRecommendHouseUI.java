/*
 * View contract receiving HouseItem or NewHouseItemModel lists, a failure signal, and a finish
 * call flagged with whether it was a load-more.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

public interface IRecommendHouseUI extends IUi {

    void loadServiceFailed();

    void loadOwnedHouseListSucceed(List<HouseItem> list);

    void loadNewHouseListSucceed(List<NewHouseItemModel> list);

    void guessYouLikeServiceFinish(boolean isLoadMore);
}
