/*
 * View contract for the house reward screen: it loads reward data and reports a successful added
 * reward.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.landlord.LdHouseAddRewardResponse;
import com.solradex.net.business.response.landlord.LdHouseSellRewardResponse;

public interface IHouseRewardFragmentUI extends IUi {

    public void loadDataSucceed(LdHouseSellRewardResponse.LdHouseSellReward inviteData);

    /**
     * Carries the list position and the amount added, so the view can update that row without
     * reloading.
     */
    public void addRewardSucceed(int pos, int rewardValue, LdHouseAddRewardResponse.LdHouseAddReward result);// 加赏成功
}
