/*
 * Receives the outcome of loading a pictorial list: the item models on success, or a failure
 * reason string otherwise.
 */
package com.solradex.user.business.detail.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.BuildingPictorialItemModel;

import java.util.List;

public interface PictorialListFragUi extends IUi {

    void loadDataSucceed(List<BuildingPictorialItemModel> list);

    void serviceFailed(String failReason);

}
