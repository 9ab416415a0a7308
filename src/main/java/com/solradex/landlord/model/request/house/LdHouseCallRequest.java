package com.solradex.landlord.model.request.house;

import com.solradex.landlord.model.request.base.LdBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 房东联系出价用户的专属经纪人：服务端返回可拨打的号码
 */
@RequestAnnotation(path = "sell/getBidAgentTel.rest")
public class LdHouseCallRequest extends LdBaseRequest {

    private int houseId;

    /**
     * 出价记录id
     */
    private int userId;

    /**
     * 出价的买方id
     */
    private int guestId;

    /**
     * 房东手机号
     */
    private String userMobile;

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
