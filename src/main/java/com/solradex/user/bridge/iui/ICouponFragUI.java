/*
 * View contract receiving a list of CouponModel on success, or an error message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.CouponModel;

import java.util.List;

public interface ICouponFragUI extends IUi {
    void getDataSucceed(List<CouponModel> models);

    void getDataFailed(String errorMessage);
}
