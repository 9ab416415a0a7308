/*
 * Carries the house id, operator id, mobile, help-bargain day count and reward price for the
 * annotated call that sets a recommendation reward. The day count and the price are held as
 * Strings, so no number parsing or range check happens here.
 */
package com.solradex.landlord.model.request.house;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 给推荐悬赏
 * </pre>
 */
@RequestAnnotation(path = "/sell/getRewardParam.rest")
public class LdHouseSellRewardRequest extends LdBaseRequest {

    //房源ID
    private int houseId;

    //房东登录信息
    private int guestId;

    //房东手机号
    private String mobile;

    //帮砍天数
    private String bargainDayNum;

    //奖赏价格
    private String rewardPrice;

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    /**
     * Returns the value as given to setBargainDayNum, or null if it was never set. A value like
     * "3" is kept as text.
     */
    public String getBargainDayNum() {
        return bargainDayNum;
    }

    public void setBargainDayNum(String bargainDayNum) {
        this.bargainDayNum = bargainDayNum;
    }

    public String getRewardPrice() {
        return rewardPrice;
    }

    public void setRewardPrice(String rewardPrice) {
        this.rewardPrice = rewardPrice;
    }
}
