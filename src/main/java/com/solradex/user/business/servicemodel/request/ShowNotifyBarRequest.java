/*
 * Asks the annotated path for the notification bar of the guest with the given phone number. The
 * number is held in one public field that also has a getter and setter.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 显示 消息通知
 *
 */
@RequestAnnotation(path = "notifyBar/showNotifyBar.rest")
public class ShowNotifyBarRequest extends LFBaseRequest {

    public String guestTelPhoneNum;

    public String getGuestTelPhoneNum() {
        return guestTelPhoneNum;
    }

    public void setGuestTelPhoneNum(String guestTelPhoneNum) {
        this.guestTelPhoneNum = guestTelPhoneNum;
    }
}
