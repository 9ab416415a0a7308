/*
 * Request model tagged with the validate/getCaptcha.rest path that carries one phone number
 * string, which is null until setGuestTelPhoneNum is called.
 */
package com.solradex.landlord.model.request.entrust;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "validate/getCaptcha.rest")
public class LdGetCaptchaRequest extends LFBaseRequest{

    private String guestTelPhoneNum;

    public String getGuestTelPhoneNum() {
        return guestTelPhoneNum;
    }

    public void setGuestTelPhoneNum(String guestTelPhoneNum) {
        this.guestTelPhoneNum = guestTelPhoneNum;
	}
}
