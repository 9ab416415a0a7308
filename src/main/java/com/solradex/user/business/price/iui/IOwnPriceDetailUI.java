/*
 * Detail screen callbacks: one delivers the detail model, one a further list of price models, and
 * one a failure message; it does not extend IUi.
 */
package com.solradex.user.business.price.iui;

import com.solradex.net.business.model.HousePriceModel;
import com.solradex.base.net.response.ownedhouse.IndexHousePriceInfoResponse;

import java.util.ArrayList;

public interface IOwnPriceDetailUI {

    // 获取 houseDetail
    void onLoadPriceDetail(IndexHousePriceInfoResponse.HousePriceResponseModel housePriceModel);

    // 获取 houseList
    void onLoadMoreList(ArrayList<HousePriceModel> moreHouseList);

    void onLoadFail(String msg);
}
