/*
 * Request for register/registerPushToken.rest holding the guest's id and phone number behind
 * getters and setters; it has the same two fields as the logout request but goes to a different
 * path.
 */
package com.solradex.net.business.request.userinfo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "register/registerPushToken.rest")
public class RegisterPushIdRequest extends LFBaseRequest {

    /**
     * Both fields keep their defaults, 0 and null, unless the setters are called before the
     * request is used.
     */
    private long guestId;
    private String guestTelPhoneNum;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public String getGuestTelPhoneNum() {
        return guestTelPhoneNum;
    }

    public void setGuestTelPhoneNum(String guestTelPhoneNum) {
        this.guestTelPhoneNum = guestTelPhoneNum;
    }
}
