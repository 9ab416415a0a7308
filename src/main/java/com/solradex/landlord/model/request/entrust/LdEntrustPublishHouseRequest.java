/*
 * Extends the verify request, so the house fields checked at verification are sent again together
 * with the owner's details, the agreement and the signature image.
 */
package com.solradex.landlord.model.request.entrust;

import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 提交委托发布房源：房源信息（校验时的那些）、业主信息和手写签名图片
 */
@RequestAnnotation(path = "release/entrustPublishHouse.rest")
public class LdEntrustPublishHouseRequest extends LdEntrustVerifyRequest {

    /**
     * Ids of the owner and of the house this entrustment is for.
     */
    private int ownerId;
    private int houseId;
    private String hostName;
    private String hostMobile;
    /**
     * 性别
     */
    private int gender;
    /**
     * 是否同意委托协议：1同意
     */
    private int agreement;
    /**
     * Login state held as an int; validateCode below is the code used when the user is not logged
     * in.
     */
    private int isLogin;
    /**
     * 未登录时的短信验证码
     */
    private String validateCode;
    /**
     * 签名图片
     */
    private byte[] fileBytes;

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostMobile() {
        return hostMobile;
    }

    public void setHostMobile(String hostMobile) {
        this.hostMobile = hostMobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAgreement() {
        return agreement;
    }

    public void setAgreement(int agreement) {
        this.agreement = agreement;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        // Keeps the caller's array itself, not a copy, so later changes to that array show in the
        // request.
        this.fileBytes = fileBytes;
    }
}
