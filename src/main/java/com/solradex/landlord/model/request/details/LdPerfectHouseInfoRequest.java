/*
 * Request holding a guest id, a house id and selling-point text, tagged with the
 * perfect-house-info path. The ids default to 0 and the text to null.
 */
package com.solradex.landlord.model.request.details;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 完善房源信息
 */
@RequestAnnotation(path = "edit/perfectHouseInfo.rest")
public class LdPerfectHouseInfoRequest extends LFBaseRequest {

    private int guestId;
    /**
     * An int here, while HousePublicInfo keeps houseId as a long, so a larger id does not fit
     * without narrowing.
     */
    private int houseId;
    private String sellPoint;

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public void setSellPoint(String sellPoint) {
        this.sellPoint = sellPoint;
    }

}
