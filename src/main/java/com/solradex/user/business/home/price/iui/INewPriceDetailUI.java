/*
 * Callbacks driven by NewHousePriceDetailPresenter, which calls onLoadPriceDetail for the default
 * request and onLoadPriceList for a filtered one. The interface does not extend IUi, yet that
 * presenter casts its implementer to IUi, so implementers must provide both.
 */
package com.solradex.user.business.home.price.iui;

import com.solradex.net.business.response.newhouse.NewHousePriceDetailResponse;

public interface INewPriceDetailUI {
    void onLoadPriceDetail(NewHousePriceDetailResponse.NewHousePriceDetailModel details);

    void onLoadPriceList(NewHousePriceDetailResponse.NewHousePriceDetailModel model);

    void onLoadFail(String msg);
}
