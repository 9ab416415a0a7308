/*
 * Callbacks the pictorial list presenter uses to hand the UI either the loaded item list or an
 * error message.
 */
package com.solradex.user.business.housedetail.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.BuildingPictorialItemModel;

import java.util.List;

public interface PictorialListFragUi extends IUi{

    void loadDataSucceed(List<BuildingPictorialItemModel> list);
    void serviceFailed(String errMsg);
}
