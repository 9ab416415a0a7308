/*
 * Information entry that keeps its creation time as the string creatDate rather than the inherited
 * numeric field, and overrides time display and the timestamp getter to parse it through DateUtil.
 * getIsUnRead builds on that timestamp, comparing it with a last-read time kept in the
 * application's preferences for two type codes. Read, kicked-out and group-effective states are
 * int flags tested against 1 or 0.
 */
package com.solradex.net.business.model;

import android.text.TextUtils;

import com.solradex.base.common.LFApplication;
import com.solradex.base.util.DateUtil;
import com.solradex.net.R;
import com.solradex.net.business.model.im.PushDateModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InformationModel extends InformationBaseModel implements Serializable{
    /**
     * name : 目标名
     * id : id
     */
    private String name;
    private long id;
    private String title;
    private String content;
    private String creatDate;
    private int isRead;
    private int isKickedOut;
    private int isGroupEffective;

    private String groupName;
    private String subTitle;
    private PushDateModel pushDateModel;

    /**
     * isGroupEffective starts at 0, so this reports true until a non-zero value is set.
     */
    public boolean isGroupUnValid() {
        return isGroupEffective == 0;
    }

    /**
     * Also true by default, since isKickedOut starts at 0; any non-zero value makes it false.
     */
    public boolean existChatGroup() {
        return isKickedOut == 0;
    }

    public void setIsGroupEffective(int isGroupEffective) {
        this.isGroupEffective = isGroupEffective;
    }

    public void setIsKickedOut(int isKickedOut) {
        this.isKickedOut = isKickedOut;
    }

    public int getIsKickedOut() {
        return isKickedOut;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getIsGroupEffective() {
        return isGroupEffective;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public PushDateModel getPushDateModel() {
        return pushDateModel;
    }

    public void change2MsgRead() {
        isRead = 1;
    }

    /**
     * Only the exact value 1, as written by change2MsgRead, counts as read; 0 or any other value
     * reads as unread.
     */
    public boolean getMsgRead() {
        return isRead == 1;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getShowContent() {
        return content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    /**
     * Skips parsing when creatDate is null or empty and returns an empty string; otherwise formats
     * the parsed date with the inherited yyyy-MM-dd pattern.
     */
    @Override
    public String getShowTimeStr() {
        String timeStr = "";
        if(!TextUtils.isEmpty(creatDate)) {
            Date topDate = DateUtil.translateTime2Date(creatDate);
            SimpleDateFormat sdf = getDateFormat();
            timeStr = sdf.format(topDate);
        }
        return timeStr;
    }

    /**
     * A null or empty creatDate yields the current time in milliseconds, so an undated entry is
     * treated as published at the moment of the call.
     */
    @Override
    public long getCreateTimeSecondLong() {
        return TextUtils.isEmpty(creatDate) ?
                System.currentTimeMillis() : DateUtil.translateTime2Long(creatDate);
    }

    @Override
    public boolean getIsUnRead() {
        boolean isUnRead = false;
        // Stored read times default to 0L when the preference is absent, so a publish time of 5000
        // against a stored 0 gives true; types other than the system and group-invitation codes
        // always return false.
        Long lastPublishMsgTime = getCreateTimeSecondLong();
        if (isSystemType()) {
            Long lastReadThisMsgTimeLocal = LFApplication.getInstance().getPref()
                    .getLong(R.string.system_last_read_time, 0L);
            if (lastReadThisMsgTimeLocal < lastPublishMsgTime) {
                isUnRead = true;
            } else {
                isUnRead = false;
            }
        } else if (isGroupChatInvitationType()) {
            Long lastReadThisMsgTimeLocal = LFApplication.getInstance().getPref()
                    .getLong(R.string.chat_group_invitation, 0L);
            if (lastReadThisMsgTimeLocal < lastPublishMsgTime) {
                isUnRead = true;
            } else {
                isUnRead = false;
            }
        }
        return isUnRead;
    }
}
