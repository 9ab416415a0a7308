/*
 * View contract receiving HouseItem lists, the main one with its keyword and a recommendation
 * list, plus a failure message and a refreshing flag.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public interface IOwnedHouseListUI extends IUi {

    void loadDataSucceed(List<HouseItem> data, String keyword);

    void loadFailed(String errorMessage);

    void setRefreshing(boolean refresh);

    void loadRecommendHouseSucceed(List<HouseItem> data);
}
