/*
 * Pairs the WeChat authorisation code with the guest id for the annotated path. The code is a
 * string held as given and is null until set, while guestId is a long that is 0 until set.
 */
package com.solradex.net.business.request.ownedhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Takes the guest's WeChat avatar as head photo, by the WeChat authorisation code.
 */
@RequestAnnotation(path = "personConter/guestWXHeadPhoto.rest")
public class GuestWXHeadPhotoRequest extends LFBaseRequest {

    private String wxCode;

    private long guestId;

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }
}
