/*
 * View contract for a paged NewHouseItemModel list with a separate recommendation list, each with
 * its own failure callback, plus a loading-layout signal.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.BannerNewsModel;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

public interface INewHouseListFragUI extends IUi{

    void doServiceFailed(String message);

    /**
     * Only the first load carries a BannerNewsModel; getNewListSucceed has the same list, hasMore
     * and total without it.
     */
    void loadFirstSucceed(List<NewHouseItemModel> models, boolean hasMore, int total, BannerNewsModel bannerNewsModel);

    void loadNewRecommendHouseSucceed(List<NewHouseItemModel> models);

    void showLoadingLayout();

    void getNewListSucceed(List<NewHouseItemModel> models, boolean hasMore, int total);

    void recommendServiceFailed();

}
