/*
 * View contract that answers isNeedLoan and getCurrentHouseBidModel. It also takes pay navigation
 * with a token and a double amount, the bid outcome, a data signal and a closing message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseBidModel;

public interface IHouseBidFragmentUI extends IUi {
    void gotoMainPayActivity(String tradePwdToken, double payAccount);

    void onBidOk(boolean isYouDingBidPrice);

    boolean isNeedLoan();

    HouseBidModel getCurrentHouseBidModel();

    void setData();

    void closeFragment(String message);
}
