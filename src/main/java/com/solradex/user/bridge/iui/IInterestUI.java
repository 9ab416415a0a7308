/*
 * View contract receiving GetHouseInterestResponse.Data, update success or error signals, and a
 * progress visibility flag.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.GetHouseInterestResponse;

public interface IInterestUI extends IUi {
    void fillData(GetHouseInterestResponse.Data data);

    void updateSuccess();

    void responseError(String errorMessage);

    void updateError();

    void showProcess(boolean show);
}
