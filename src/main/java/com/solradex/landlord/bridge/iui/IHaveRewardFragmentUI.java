/*
 * View contract that receives reward data once it loads.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.landlord.LdHaveRewardModel;

public interface IHaveRewardFragmentUI extends IUi{

    /**
     * LdHaveRewardFragmentPresenter calls this only when both the response and its data are
     * non-null.
     */
    public void loadDataSucceed(LdHaveRewardModel inviteData);
}
