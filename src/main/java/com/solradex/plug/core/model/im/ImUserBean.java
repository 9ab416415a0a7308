/*
 * Base identity for a chat participant, serializable so it can be passed between screens. Most
 * fields start as empty strings and identityType as "0"; userName is null unless given to the
 * constructor or setUserName. ImAgentModel extends it with agent details.
 */
package com.solradex.plug.core.model.im;

import java.io.Serializable;

public class ImUserBean implements Serializable {

    /**
     * The only field without a default, so getUserName returns null when the no-arg constructor
     * was used.
     */
    public String userName; //lfim CustomerName
    public String userInfoAvatarUrl = "";//头像是非必传的
    /**
     * Stored as a String code, "0" for a customer and "1" for an agent, not as an int.
     */
    public String identityType = "0";//0 客户（默认） 1 经纪人
    public String guestId = ""; // GUID
    public String imUserName = ""; //lfim NickName
    public String guestTelPhone = ""; // 手机号码

    public ImUserBean(String userName){
        this.userName = userName;
    }

    /**
     * Needed by ImAgentModel, whose implicit constructor calls this one; it leaves userName null.
     */
    public ImUserBean(){

    }
    public String getGuestId() {
        return guestId;
    }

    public String getGuestTelPhone() {
        return guestTelPhone;
    }

    public String getIdentityType() {
        return identityType;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getUserInfoAvatarUrl() {
        return userInfoAvatarUrl;
    }

    public void setGuestId(String id) {
        this.guestId = id;
    }

    public void setUserInfoAvatarUrl(String avatarUrl) {
        this.userInfoAvatarUrl = avatarUrl;
    }

    public void setImUserName(String userName) {
        this.imUserName = userName;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setGuestTelPhone(String guestTelPhone) {
        this.guestTelPhone = guestTelPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
