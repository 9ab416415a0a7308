/*
 * View contract with parameterless data and refresh signals and a closing message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface IHouseBidAndPriceFragmentUI extends IUi {
    void setData();

    void refreshComplete();

    void closeFragment(String message);
}
