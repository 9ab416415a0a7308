/*
 * Detail screen callbacks: both success calls receive the same detail model type, and this
 * interface does not extend IUi.
 */
package com.solradex.user.business.price.iui;

import com.solradex.base.net.response.newhouse.NewHousePriceDetailResponse;

public interface INewPriceDetailUI {

    // 获取 houseDetail
    void onLoadPriceDetail(NewHousePriceDetailResponse.NewHousePriceDetailModel housePriceModel);

    // 获取 houseList
    void onLoadPriceList(NewHousePriceDetailResponse.NewHousePriceDetailModel housePriceModel);

    void onLoadFail(String tag);
}
