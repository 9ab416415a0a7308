/*
 * View contract for a HouseDynamicModel list, split between refreshData taking an ArrayList and
 * addData taking a List. It also has refreshing, progress, layout-visibility and closing-dialog
 * controls.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseDynamicModel;

import java.util.ArrayList;
import java.util.List;

public interface IHouseDynamicUI extends IUi {

    void showCloseDialog(String message);

    void showProgress();

    void refreshData(ArrayList<HouseDynamicModel> models);

    void setRefreshing(boolean isRefresh);

    void addData(List<HouseDynamicModel> models);

    void showLayout(boolean show);
}
