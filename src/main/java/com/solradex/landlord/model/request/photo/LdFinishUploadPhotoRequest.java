/*
 * Carries the operator id and house id for the annotated call that marks a house's photo upload as
 * finished.
 */
package com.solradex.landlord.model.request.photo;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 图片上传完成
 * </pre>
 */
@RequestAnnotation(path = "/houseres/completeImagesNew.rest")
public class LdFinishUploadPhotoRequest extends LdBaseRequest {

    private int guestId;

    private int houseId;

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    /**
     * The house id is an int here, while the image-description request holds it as a Long.
     */
    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }
}
