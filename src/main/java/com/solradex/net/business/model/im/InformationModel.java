/*
 * Message list entry that takes its time from a date string instead of the inherited number. It
 * adds read, group-validity and kick-out flags and an optional push payload. Display time, sort
 * time and unread state all come from createDate through DateUtil. For system messages and group
 * invitations, unread state compares the message time with a last-read timestamp saved in local
 * preferences, separately from the isRead flag that change2MsgRead sets.
 */
package com.solradex.net.business.model.im;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.base.util.DateUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.net.R;

import java.io.Serializable;
import java.util.Date;

public class InformationModel extends InformationBaseModel implements Serializable
{
    private String name;
    private String title;
    private String content;
    /**
     * Jackson maps the JSON key creatDate onto this field, so changing the annotation value stops
     * the time from being read.
     */
    @JsonProperty("creatDate")
    private String createDate;
    private long id;
    private int isRead;//0 未读  1 已读

    /**
     * Defaults to 0, so a model never given this value reports isGroupUnValid as true.
     */
    private int isGroupEffective;
    /**
     * Defaults to 0, so existChatGroup stays true unless a nonzero value is set.
     */
    private int isKickedOut;
    private String groupName;
    private String subTitle;
    private PushDateModel pushDateModel;

    public boolean isGroupUnValid()
    {
        return isGroupEffective == 0;//0 群已失效  1 还在
    }

    public boolean existChatGroup()
    {
        return isKickedOut == 0;//0 自己存在，1 自己被踢出群了
    }

    public void setIsGroupEffective(int isGroupEffective)
    {
        this.isGroupEffective = isGroupEffective;
    }

    public void setIsKickedOut(int isKickedOut)
    {
        this.isKickedOut = isKickedOut;
    }

    public int getIsKickedOut()
    {
        return isKickedOut;
    }

    public int getIsRead()
    {
        return isRead;
    }

    public int getIsGroupEffective()
    {
        return isGroupEffective;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public PushDateModel getPushDateModel()
    {
        return pushDateModel;
    }

    /**
     * Only changes isRead; it does not update the preference timestamps that getIsUnRead reads.
     */
    public void change2MsgRead()
    {
        isRead = 1;//0 未读  1 已读
    }

    public boolean getMsgRead()
    {
        return isRead == 1;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String getShowContent()
    {
        return content;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }

    @Override
    public String getShowTimeStr()
    {
        String time = "";
        // An empty or null date gives "" without calling DateUtil. A non-empty date is converted
        // and then formatted with the inherited yyyy-MM-dd HH:mm:ss pattern.
        if (TextUtils.isEmpty(createDate))
        {
            return time;
        }

        Date date = DateUtil.translateTime2Date(createDate);
        return getDateFormat().format(date);
    }

    @Override
    public long getCreateTimeSecondLong()
    {
        // Without a date the current time is returned, so such a message sorts as newest and
        // counts as unread against any earlier saved read time.
        if (TextUtils.isEmpty(createDate))
        {
            return System.currentTimeMillis();
        }
        long time = DateUtil.translateTime2Long(createDate);//最新消息，传创建时间
        return time;
    }

    /**
     * @return 系统消息或群邀请，是否未读
     */
    @Override
    public boolean getIsUnRead()
    {
        boolean unread = false;
        // Unboxed again in each comparison below.
        Long createTime = getCreateTimeSecondLong();
        if (isSystemType())
        {
            long lastReadTime = LFSaver.getLocal()
                    .getLong(R.string.system_last_read_time, 0L);//上一次读取系统消息的最新时间
            // With the 0 fallback, any message time above 0 counts as unread until a read time at
            // or after it is saved. Equal times count as read.
            if (lastReadTime < createTime)
            {
                unread = true;
            }
        }
        else if (isGroupChatInvitationType())
        {
            long lastReadTime = LFSaver.getLocal()
                    .getLong(R.string.chat_group_invitation, 0L);//上一次读取群邀请的最新时间
            if (lastReadTime < createTime)
            {
                unread = true;
            }
        }
        // Every other type code reports false here.
        return unread;
    }
}
