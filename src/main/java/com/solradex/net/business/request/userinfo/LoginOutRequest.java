/*
 * Request for register/loginOut.rest holding the guest's id and phone number in private fields
 * reached only through getters and setters; guestId stays 0 and the phone number null until set.
 */
package com.solradex.net.business.request.userinfo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "register/loginOut.rest")
public class LoginOutRequest extends LFBaseRequest {

    /**
     * Long guest id, unlike the storeId fields in the store requests, which are int.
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
