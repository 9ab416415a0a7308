/*
 * Models a notification or message item through the InformationBaseModel contract: content,
 * display time, creation time and unread state. The time methods parse creatDate through
 * ImBizUtils. When creatDate is empty they fall back to an empty string or the current time.
 * Unread state compares that creation time with a last-read time stored in the application
 * preferences, under a key chosen by the inherited message type. The isRead field is tracked
 * separately and is not consulted there. The nested PushDateModel carries push routing data whose
 * level selects a target.
 */
package com.solradex.user.business.model;

import android.text.TextUtils;

import com.solradex.base.common.LFApplication;
import com.solradex.im.business.base.util.ImBizUtils;
import com.solradex.im.business.model.InformationBaseModel;
import com.solradex.user.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class InformationModel extends InformationBaseModel implements Serializable {

    private Long id;
    private String title;
    private String content;
    private String creatDate;
    private int isRead;
    private int isGroupEffective; // 是否是群聊（0表示群聊已失效，1 表示可以聊天）
    private int isKickedOut; // 是否被踢出群聊（0 表示已被踢出，1表示没有被踢出）
    private String name;
    private String groupName;
    private String subTitle; // 通知消息展示的字段

    private PushDateModel pushDateModel;

    /**
     * True only when isGroupEffective is 0; any other value counts as a usable group.
     */
    public boolean isGroupUnValid() {
        return isGroupEffective == 0;
    }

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

    /**
     * Changes only isRead, so the result of getIsUnRead() is not affected.
     */
    public void change2MsgRead() {
        isRead = 1;
    }

    /**
     * Any value other than 1, including the default 0, reads as not read here.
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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
     * As a non-static inner class, each instance is tied to an enclosing InformationModel.
     */
    public class PushDateModel implements Serializable {
        public int level;
        private String imGroupId;//level为1=小区编号，2=经纪人编号，3=预约ID，4=Im群Id,5=预约列表无修改,6=预约详情,7=列表有修改
        private int houseId;
        private int guestId;
        private int agentId;
        private int systemHouseType; //SystemHouseType (0:普通房源1:热销房源2:自助房源3:安心修复房源4:失效房源5:柔性房源6.秒杀房源)

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public String getImGroupId() {
            return imGroupId;
        }

        public int getHouseId() {
            return houseId;
        }

        public int getGuestId() {
            return guestId;
        }

        public int getAgentId() {
            return agentId;
        }

        public int getSystemHouseType() {
            return systemHouseType;
        }

        /**
         * Each level predicate tests one value, so a level outside 0 to 7 makes all of them false.
         */
        public boolean isOwnedHouseDetail() {
            return level == 1;
        }


        public boolean isAgent() {
            return level == 2;
        }

        public boolean isWallet() {
            return level == 3;
        }

        public boolean isChatGroup() {
            return level == 4;
        }

        public boolean isLanlordListShowModify() {
            return level == 5;
        }

        public boolean isLanlordHouseDetail() {
            return level == 6;
        }

        public boolean isLanlordList() {
            return level == 7;
        }

        public boolean isNoBtn() {
            return level == 0;
        }
    }

    @Override
    public String getShowTimeStr() {
        String result = "";
        // An empty or null creatDate returns "" without calling the parser.
        if (TextUtils.isEmpty(creatDate)) {
            return result;
        }
        Date date = ImBizUtils.translateTime2Date(creatDate);
        result = getDateFormat().format(date);
        return result;
    }

    @Override
    public long getCreateTimeScondLong() {
        if (TextUtils.isEmpty(creatDate)) {
            // With no creatDate the current time in milliseconds is used, so the message counts as
            // newer than any read time stored earlier.
            Calendar cal = Calendar.getInstance();
            return cal.getTimeInMillis();
        } else {
            return ImBizUtils.translateTime2Long(creatDate);
        }

    }

    @Override
    public boolean getIsUnRead() {
        // Items that are neither system type nor group invitation type keep the default false.
        Long lastPublishMsgTime = getCreateTimeScondLong();
        boolean result = false;
        if (isSystemType()) {
            // The default 0, used when no time was saved, marks any message with a positive
            // creation time as unread. For example, a stored time of 1000 with a creation time of
            // 1500 gives true, and a creation time of 900 gives false.
            Long lastReadThisMsgTimeLocal = LFApplication.getInstance().getPref().getLong(R.string.system_last_read_time, 0l);
            result = lastReadThisMsgTimeLocal < lastPublishMsgTime;
        } else if (isGroupChatInvitationType()) {
            Long lastReadThisMsgTimeLocal = LFApplication.getInstance().getPref().getLong(R.string.chat_group_invitation, 0l);
            result = lastReadThisMsgTimeLocal < lastPublishMsgTime;
        }
        return result;
    }
}
