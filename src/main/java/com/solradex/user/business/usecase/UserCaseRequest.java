/*
 * Serializable holder for a user use-case call, carrying the guest id, mobile number, a UI handle
 * and the result callback; setters that return this allow chained building.
 */
package com.solradex.user.business.usecase;

import com.solradex.net.business.base.IUi;

import java.io.Serializable;

/**
 * 查询某楼盘用户预约信息 请求封装实体
 */

public class UserCaseRequest implements Serializable {
    private long guestId; // 部分接口需要
    private String mobile;

    private UserCaseCallBack userCaseCallBack;
    private IUi iui;

    public IUi getIui() {
        return iui;
    }

    public UserCaseRequest setIui(IUi iui) {
        this.iui = iui;
        return this ;
    }

    public UserCaseCallBack getUserCaseCallBack() {
        return userCaseCallBack;
    }

    /**
     * Unlike the other setters it returns void, so it must be called as its own statement rather
     * than inside a chain.
     */
    public void setUserCaseCallBack(UserCaseCallBack userCaseCallBack) {
        this.userCaseCallBack = userCaseCallBack;
    }

    public UserCaseRequest setGuestId(long guestId) {
        this.guestId = guestId;
        return this ;
    }

    public long getGuestId() {
        return guestId;
    }

    public UserCaseRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this ;
    }

    public String getMobile(){
        return mobile;
    }

}
