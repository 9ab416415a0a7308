/*
 * Callbacks for a price list screen: a success call with price models and a failure call given a
 * tag.
 */
package com.solradex.user.business.price.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HousePriceModel;

import java.util.ArrayList;

public interface IHousePriceListUI extends IUi {
    // 获取 ownList
    void onLoadOwnListOk(ArrayList<HousePriceModel> dataList);

    void onLoadListFail(String tag);

}
