/*
 * Sends a guest's phone number to marketActivity/getReceiveCashBySeeHouseActivity.rest through a
 * private field with a setter and getter, keeping the base loading flag.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "marketActivity/getReceiveCashBySeeHouseActivity.rest")
public class MarketRequest extends LFBaseRequest {
    /**
     * 手机号
     */
    private String guestTelPhoneNum;


    /**
     * The number is stored unchanged; no format check happens here.
     */
    public void setGuestTelPhoneNum(String guestTelPhoneNum) {
        this.guestTelPhoneNum = guestTelPhoneNum;
    }

    public String getGuestTelPhoneNum() {
        return guestTelPhoneNum;
    }


}
