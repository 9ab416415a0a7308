/*
 * Holds one entry of an account detail listing: an amount and a creation time as text, a
 * description, and an integer status code. Nothing is parsed, checked or defaulted, so unset
 * strings read as null and the status reads as 0.
 */
package com.solradex.user.business.model;

public class AccountDetailResponseModel {
    private String cashNum;
    private String createTime;
    private String desc;
    private int transinfoStatus;

    public String getCashNum() {
        return cashNum;
    }

    public void setCashNum(String cashNum) {
        this.cashNum = cashNum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTransinfoStatus() {
        return transinfoStatus;
    }

    public void setTransinfoStatus(int transinfoStatus) {
        this.transinfoStatus = transinfoStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
