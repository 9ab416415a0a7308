/*
 * View contract receiving a success flag and an SMapLocation after a location attempt.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.plug.core.model.SMapLocation;

public interface SwitchCityFragUI extends IUi {

    void onLocateCallBack(boolean isSuccess, SMapLocation smapLocation);

}
