/*
 * Callbacks that a home price screen implements so that HomePriceFragPresenter can hand it the
 * city overview, the second-hand and new-house district lists, or a failure message. The presenter
 * sends its requests through loadData, which comes from IUi.
 */
package com.solradex.user.business.home.price.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.net.business.response.ownedhouse.DistrictHousePriceListResponse;
import com.solradex.net.business.response.ownedhouse.HomePriceOverviewDetailResponse;

import java.util.ArrayList;

public interface IHomePriceFragUI extends IUi {

    void onLoadOverview(HomePriceOverviewDetailResponse.PriceOverviewModel priceOverviewModel);

    /**
     * The presenter passes clear as true only when the overview fails, and false when either
     * district list fails.
     */
    void onLoadDataFail(String msg, boolean clear);

    void onLoadOwnDistrictList(ArrayList<DistrictHousePriceListResponse.OwnDistrictPrice> list);

    void onLoadNewDistrictList(ArrayList<NewHousePriceDetailResponse.NewHousePriceItem> list);

}
