/*
 * Reports whether city district info loaded, with an error message on failure.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface IPlateListFragUI extends IUi {
    void getCityDistrictInfoSuccess();

    void getCityDistrictInfoFail(String errorMsg);

}
