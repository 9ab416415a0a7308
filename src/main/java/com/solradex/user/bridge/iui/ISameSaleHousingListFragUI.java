/*
 * View operations for a same-sale house list. addData takes a List of HouseItems and refreshData
 * takes an ArrayList of them. The remaining methods control progress display, the refreshing state
 * and layout visibility.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * SameSaleHousingListFrag UI Interface，used to manager SameSaleHousingListFrag View' behaviors
 */
public interface ISameSaleHousingListFragUI extends IUi {
    void addData(List<HouseItem> houseItems);

    void showProgress();

    void setRefreshing(boolean isRefresh);

    void showLayout(boolean isShow);

    void refreshData(ArrayList<HouseItem> houseItems);
}
