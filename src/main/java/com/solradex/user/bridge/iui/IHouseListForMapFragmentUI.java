/*
 * View contract that supplies the current Coordinate and takes refresh-complete and no-data
 * signals.
 */
package com.solradex.user.bridge.iui;

import com.solradex.base.model.Coordinate;
import com.solradex.net.business.base.IUi;

public interface IHouseListForMapFragmentUI extends IUi {

    Coordinate getCurrPosition();

    void refreshComplete();

    void showNoDataView();
}
