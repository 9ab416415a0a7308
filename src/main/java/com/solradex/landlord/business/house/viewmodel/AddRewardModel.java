/*
 * Serializable set of public fields describing a house reward entry, with the reward amount held
 * as a string rather than a number.
 */
package com.solradex.landlord.business.house.viewmodel;

import java.io.Serializable;

public class AddRewardModel implements Serializable {
    public int houseId;
    public int guestId;

    //声明是否是新增
    public boolean isNewAdd;

    //近期交易客户手机号码
    public String guestPhoneNum;

    //交易周期
    public int bargainDay;

    //房源状态
    public int houseStatus;

    //悬赏金额
    public String rewardPrice;
}
