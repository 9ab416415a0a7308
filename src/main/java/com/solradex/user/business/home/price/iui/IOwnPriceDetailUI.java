/*
 * Callbacks for a second-hand price detail screen: the header price info, further pages of
 * HousePriceModel entries, and a failure message. Unlike most screen interfaces here, it does not
 * extend IUi.
 */
package com.solradex.user.business.home.price.iui;

import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.business.response.ownedhouse.IndexHousePriceInfoResponse;

import java.util.ArrayList;

public interface IOwnPriceDetailUI{

    /**
     * 成功加载二手房房价信息
     * @param response
     */
    void onLoadPriceDetail(IndexHousePriceInfoResponse.HousePriceResponseModel response);

    void onLoadMoreList(ArrayList<HousePriceModel> list);

    void onLoadFail(String msg);


}
