/*
 * Describes one chat participant: display name, phone, avatar, guest id, identity type and user
 * type, plus whether the current user was mentioned. getShortName picks a visible name and falls
 * back to a masked phone number. getGuestIdLong turns the string guest id into a number. Only
 * setMySelfBeingAt and setUserType return the bean, so only those two calls can be chained.
 */
package com.solradex.net.business.model.im;

import android.text.TextUtils;

import java.io.Serializable;

public class ImUserBean implements Serializable
{
    private boolean isMySelfBeingAt;// 本人，是否被@

    /**
     * Tested by isProfessor and 0 until set.
     */
    private int userType;// 用户类型，1、2、3 为专业用户

    String userInfoAvatarUrl = "";// 用户头像
    /**
     * Kept as text and starts as "0" rather than null.
     */
    private String identityType = "0";
    private String userName;
    private String guestId = "";

    public boolean isMySelfBeingAt()
    {
        return isMySelfBeingAt;
    }

    public ImUserBean setMySelfBeingAt(boolean mySelfBeingAt)
    {
        isMySelfBeingAt = mySelfBeingAt;
        return this;
    }

    public boolean isProfessor()
    {
        return isProfessor(getUserType());
    }

    public ImUserBean setUserType(int userType)
    {
        this.userType = userType;
        return this;
    }

    public int getUserType()
    {
        return userType;
    }

    public String getGuestId()
    {
        return guestId;
    }

    /**
     * Returns -1 when guestId is null, empty or not a whole number. For example, "42" gives 42,
     * and "12a" prints a stack trace and gives -1. A stored "-1" cannot be told apart from a
     * failed parse.
     */
    public long getGuestIdLong()
    {
        long longId = -1;

        if (!TextUtils.isEmpty(guestId))
        {
            try
            {
                longId = Long.parseLong(guestId);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        return longId;
    }

    private String guestTelPhone = "";

    public String getGuestTelPhone()
    {
        return guestTelPhone;
    }

    public String getIdentityType()
    {
        return identityType;
    }

    private String imUserName = "";

    public String getImUserName()
    {
        return imUserName;
    }

    public String getUserInfoAvatarUrl()
    {
        return userInfoAvatarUrl;
    }

    public void setGuestId(String guestId)
    {
        this.guestId = guestId;
    }

    public void setUserInfoAvatarUrl(String userInfoAvatarUrl)
    {
        this.userInfoAvatarUrl = userInfoAvatarUrl;
    }

    public void setImUserName(String imUserName)
    {
        this.imUserName = imUserName;
    }

    public void setIdentityType(String identityType)
    {
        this.identityType = identityType;
    }

    public void setGuestTelPhone(String guestTelPhone)
    {
        this.guestTelPhone = guestTelPhone;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * 没有用户名时，用隐藏中间四位的11位手机号代替
     */
    public String getShortName()
    {
        String name = "";
        // The masked phone is used only when the user name is null or empty.
        if (TextUtils.isEmpty(getUserName()))
        {
            // Only an 11-character phone is masked. "13812345678" keeps characters 0-2 and 7-10
            // and becomes "138****5678". Any other length leaves the name as "".
            if (!TextUtils.isEmpty(getGuestTelPhone()) && getGuestTelPhone().length() == 11)
                name = getGuestTelPhone().substring(0, 3) + "****" + getGuestTelPhone().substring(7);
        }
        else
        {
            name = getUserName();
        }
        return name;
    }

    /**
     * 是否是专业的用户
     */
    public static boolean isProfessor(int userType)
    {
        // Static so a caller holding only a type code can test it; the instance isProfessor()
        // passes its own userType here.
        return userType == 1 || userType == 2 || userType == 3;
    }
}
