/*
 * Callbacks for a house price list screen: a loaded list of HousePriceModel entries, or a failure
 * message.
 */
package com.solradex.user.business.home.price.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HousePriceModel;

import java.util.ArrayList;

public interface IHousePriceListUI extends IUi{

    void onLoadOwnListOk(ArrayList<HousePriceModel> list);

    void onLoadListFail(String msg);
}
