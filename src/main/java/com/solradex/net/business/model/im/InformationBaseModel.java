/*
 * Base for entries in a message list, holding a numeric type code and a creation time. Each
 * is...Type method tests the type code against one of the values listed on the field, and
 * setTypeToChatGroup and setTypeToChatAgent write two of those values. Address, unread state and
 * content return empty defaults here, and InformationModel overrides content, unread state and the
 * time handling.
 */
package com.solradex.net.business.model.im;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InformationBaseModel implements Serializable
{
    private long createTimeSecond;

    /**
     * Zero means no time was set and gives "". Otherwise the value is passed to Date as
     * milliseconds since the epoch, so 1000 formats as one second after the epoch in the device's
     * time zone.
     */
    public String getShowTimeStr()
    {
        String time = "";
        if (createTimeSecond == 0)
        {
            return time;
        }

        Date date = new Date(createTimeSecond);
        return getDateFormat().format(date);
    }

    /**
     * A new formatter is built on each call, so callers never share an instance; subclasses format
     * their own times with this pattern.
     */
    protected SimpleDateFormat getDateFormat()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    public int type;// 1 系统消息，2 WK消息，3 群邀请，4 群聊，10 经纪人，99 感兴趣的房源

    public boolean isSystemType()
    {
        return type == 1;
    }

    public boolean isWKType()
    {
        return type == 2;
    }

    public boolean isGroupChatInvitationType()
    {
        return type == 3;
    }

    public boolean isAgentType()
    {
        return type == 10;
    }

    public boolean isChatGroupType()
    {
        return type == 4;
    }

    public boolean isInterestHouse()
    {
        return type == 99;
    }

    public void setCreateTimeSecond(long createTimeSecond)
    {
        this.createTimeSecond = createTimeSecond;
    }

    public long getCreateTimeSecondLong()
    {
        return createTimeSecond;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setTypeToChatGroup()
    {
        this.type = 4;
    }

    public void setTypeToChatAgent()
    {
        this.type = 10;
    }

    public String getAddress()
    {
        return "";
    }

    public boolean getIsUnRead()
    {
        return false;
    }

    public String getShowContent()
    {
        return "";
    }
}
