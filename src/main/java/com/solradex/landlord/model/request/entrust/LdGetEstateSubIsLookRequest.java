/*
 * Carries a sub-estate id and an operator id for the lookup at the annotated path, shown with the
 * publish layout's container and loading layout.
 */
package com.solradex.landlord.model.request.entrust;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 获取是否实勘
 * </pre>
 */
@RequestAnnotation(containerResName = "entrust_house_publish_layout",
        loadingResName = "ld_loading_layout",
        path = "release/getEstateSubIsLook.rest")
public class LdGetEstateSubIsLookRequest extends LdBaseRequest{

    /**
     * This is a primitive int, so it reads 0 until setSubEstateId is called, and an unset id can't
     * be told apart from id 0.
     */
    private int subEstateId;

    private int guestId;

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }
}
