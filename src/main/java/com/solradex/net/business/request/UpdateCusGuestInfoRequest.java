/*
 * Request parameters for saving the guest's profile fields, all set through setters. sex is a
 * plain int with no check, so an unset request carries 0, which is neither of the two values, and
 * any other number is passed on too.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Saves the guest's name and sex (1 male, 2 female).
 */
@RequestAnnotation(path = "personConter/updateCusGuestInfo.rest")
public class UpdateCusGuestInfoRequest extends LFBaseRequest {

    private long guestId;

    private String userName;

    private int sex;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
