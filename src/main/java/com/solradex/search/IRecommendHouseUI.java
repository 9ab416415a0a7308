/*
 * View callbacks for recommended listings: one for each house-list kind on success, one that says
 * whether a load-more finished successfully, and one for a failed request.
 */
package com.solradex.search;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

public interface IRecommendHouseUI extends IUi {

    void loadOwnedHouseListSucceed(List<HouseItem> houseList);

    void loadNewHouseListSucceed(List<NewHouseItemModel> houseList);

    void guessYouLikeServiceFinish(boolean loadMoreSucceed);

    void loadServiceFailed();
}
