/*
 * Carries the operator id and house id for fetching a house's media list at the annotated path.
 */
package com.solradex.landlord.model.request.photo;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 获取图片列表
 * </pre>
 */
@RequestAnnotation(path = "houseres/getHouseMedia.rest")
public class LdHousePhotoListRequest extends LdBaseRequest {

    /**
     * Both ids are primitive ints and read 0 until their setters run.
     */
    private int guestId;

    private int houseId;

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
}
