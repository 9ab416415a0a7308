/*
 * Completion callbacks H5PayPresenter calls after a web-initiated order or payment.
 */
package com.solradex.user.bridge.iui;

import com.solradex.user.business.model.H5PayModel;

public interface IUserH5FragmentUI {

    void orderSuccess();

    void paySuccess(String urls, H5PayModel data);
}
