/*
 * Carries the inputs of a use case: a guest id, a mobile number, an IUi handle and the callback to
 * report through. The setters for guest id, mobile and iui return this so calls chain. The
 * callback setter returns void, so it must be a separate statement. The callback is held as a raw
 * type, so its data type is not checked at compile time.
 */
package com.zenrefen.rent.business.usecase;

import com.solradex.net.business.base.IUi;

import java.io.Serializable;

public class UserCaseRequest implements Serializable {
    private UserCaseCallBack userCaseCallBack;

    private long guestId;
    private String mobile;
    private IUi iui;

    public UserCaseCallBack getUserCaseCallBack() {
        return userCaseCallBack;
    }

    public void setUserCaseCallBack(UserCaseCallBack userCaseCallBack) {
        this.userCaseCallBack = userCaseCallBack;
    }

    public UserCaseRequest setGuestId(long guestId) {
        this.guestId = guestId;
        return this;
    }

    public long getGuestId() {
        return guestId;
    }

    public UserCaseRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public IUi getIui() {
        return iui;
    }

    public UserCaseRequest setIui(IUi iui) {
        this.iui = iui;
        return this;
    }
}
