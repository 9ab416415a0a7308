/*
 * Callbacks the pay presenter uses to report a paid or free order.
 */
package com.solradex.h5.user.iui;

import com.solradex.h5.user.data.H5PayModel;

public interface IUserH5FragmentUI {
    void paySuccess(String url,H5PayModel model);
    void orderSuccess();
}
