/*
 * Callbacks through which a price home screen receives its data: district price lists for two
 * housing types, a price overview, and a failure notice carrying a message and an error flag.
 */
package com.solradex.user.business.price.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.base.net.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.base.net.response.ownedhouse.DistrictHousePriceListResponse;
import com.solradex.base.net.response.ownedhouse.HomePriceOverviewDetailResponse;

import java.util.ArrayList;

public interface IHomePriceFragUI extends IUi {

    void onLoadOwnDistrictList(ArrayList<DistrictHousePriceListResponse.OwnDistrictPrice> ownDistrictList);

    void onLoadNewDistrictList(ArrayList<NewHousePriceDetailResponse.NewHousePriceItem> newDistrictList);

    void onLoadOverview(HomePriceOverviewDetailResponse.PriceOverviewModel housePriceOverview);

    void onLoadDataFail(String msg, boolean hasError);

}
