/*
 * Declares the callbacks for a rent list view: refreshData takes a concrete ArrayList while
 * addData accepts any List, alongside progress, refresh-indicator and map-result updates.
 */
package com.zenrefen.rent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.RentListItem;
import com.solradex.plug.core.model.SMapIRModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房列表
 */
public interface IRentListUI extends IUi {

    void showLayout(boolean b);

    void refreshData(ArrayList<RentListItem> rentlistItemList);

    void addData(List<RentListItem> rentListItems);

    void showProgress();

    //显示地图界面
    void setMapResultData(SMapIRModel model);

    void setRefreshing(boolean b);
}
