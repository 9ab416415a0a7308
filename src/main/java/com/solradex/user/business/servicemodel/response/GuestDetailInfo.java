/*
 * Serializable holder of a guest's profile and session values. All fields are public, and the
 * boxed Integer fields stay null when no number was set.
 */
package com.solradex.user.business.servicemodel.response;

import java.io.Serializable;

/**
 * 功能简述：客人信息
 */
public class GuestDetailInfo implements Serializable {
    public Integer pkid;
    public Integer appType;
    public Integer sex;
    public String name;
    public String phoneNum;
    public GuestAvatarModel avatar;
    public String token;
    public String code;
    public String loginKey;
    public String deviceId;
}
