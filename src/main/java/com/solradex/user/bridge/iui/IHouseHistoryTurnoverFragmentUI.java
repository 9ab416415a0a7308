/*
 * View contract receiving a page of HouseListHisTurnoverModel with a hasMore flag, or a failure
 * message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseListHisTurnoverModel;

import java.util.List;

public interface IHouseHistoryTurnoverFragmentUI extends IUi {
    void loadDataSucceed(List<HouseListHisTurnoverModel> models, boolean hasMore);

    void serviceFailed(String message);
}
