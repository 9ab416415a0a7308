/*
 * Carries the house id, phone, operator id, app type, reward price and bargain day for the
 * annotated check of whether a recommendation reward is pushed. Its six fields match those of the
 * work-time check request. Unlike the sell-reward request, the day count is an int and the price
 * field is named rewardPricel.
 */
package com.solradex.landlord.model.request.house;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 获取是否推荐赏
 * </pre>
 */
@RequestAnnotation(path = "/sell/isPushReward.rest")
public class LdIsPushSHRequest extends LdBaseRequest {

    private int houseId;
    private String guestPhoneNum;
    private int guestId;
    private int appType;
    private String rewardPricel;
    private int bargainDay;

    /**
     * The day count is a primitive int, so it reads 0 until set.
     */
    public int getBargainDay() {
        return bargainDay;
    }

    public void setBargainDay(int bargainDay) {
        this.bargainDay = bargainDay;
    }

    /**
     * The price stays a String and is null until set.
     */
    public String getRewardPricel() {
        return rewardPricel;
    }

    public void setRewardPricel(String rewardPricel) {
        this.rewardPricel = rewardPricel;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    public String getGuestPhoneNum() {
        return guestPhoneNum;
    }

    public void setGuestPhoneNum(String guestPhoneNum) {
        this.guestPhoneNum = guestPhoneNum;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }
}
