/*
 * View callbacks for a collected-house list: loaded HouseItems with a same-sell flag, a deletion
 * by position, or a failure message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public interface ICollectListFragUI extends IUi {
    void loadDataFailed(String msg);

    void deleteCollectSucceed(int position);

    void getDataSucceed(List<HouseItem> houseItems,boolean hasSameSell);
}
