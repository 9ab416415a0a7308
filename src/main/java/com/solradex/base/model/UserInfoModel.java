/*
 * Mutable bean for the signed-in user's profile. UserInfo copies it field by field and stores it
 * as JSON through its getters and setters.
 */
package com.solradex.base.model;

/**
 * The signed-in user's profile as the app keeps it.
 */
public class UserInfoModel {

    /**
     * -1 marks no user, and a fresh instance starts there.
     */
    private long userId = -1;
    private String userName;
    private String userPhoneNum;
    private String loginToken;
    /**
     * -1 means the sex is not set; other values are not given a meaning in this class.
     */
    private int userSex = -1;
    private String photoUrl;
    /**
     * Starts at 0; its scale is not defined in this class.
     */
    private int guestLevel;
    private boolean hasIntention;
    private String imAccount;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getGuestLevel() {
        return guestLevel;
    }

    public void setGuestLevel(int guestLevel) {
        this.guestLevel = guestLevel;
    }

    /**
     * Under the bean convention this getter and its setter give the JSON property name
     * hasIntention.
     */
    public boolean isHasIntention() {
        return hasIntention;
    }

    public void setHasIntention(boolean hasIntention) {
        this.hasIntention = hasIntention;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }
}
