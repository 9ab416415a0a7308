/*
 * Read-only coupon data, since every field has only a getter. Because of Serializable, an instance
 * is written whole by Java serialization, which needs every field to be serializable, as these
 * String and int fields are.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

/**
 * A coupon of the guest: amount, card code, validity and who it is for (userType 1 or 2).
 */
public class CouponModel implements Serializable {

    private String couponseNum;

    private String cardCode;

    private String startTime;

    private String endTime;

    private int userType;

    public String getCouponseNum() {
        return couponseNum;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getUserType() {
        return userType;
    }
}
