/*
 * Asks for one house's details. houseId and guestId are serialized into the request, while
 * showLoading stays on the client.
 */
package com.solradex.landlord.model.request.details;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.landlord.model.request.base.LdBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 房东房源详情
 */
@RequestAnnotation(path = "release/getHouseDetailInfo.rest")
public class LdHouseDetailRequest extends LdBaseRequest {

    private int houseId;

    /**
     * 操作人
     */
    private int guestId;

    @JsonIgnore
    private boolean showLoading = true;

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    /**
     * A refresh after editing asks without the loading view.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Also ignored on the getter, so the overriding getter does not bring the flag back into the
     * JSON.
     */
    @JsonIgnore
    @Override
    public boolean isShowLoading() {
        return showLoading;
    }
}
