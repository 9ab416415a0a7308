/*
 * Base model for an IM list entry: an integer type code set through the setters and tested by the
 * is...Type checks, a creation timestamp that getShowTimeStr renders as a yyyy-MM-dd date, and an
 * interest-house flag. getAddress, getShowContent and getIsUnRead return empty or false defaults
 * here, which subclasses can override.
 */
package com.solradex.im.business.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Im中消息基本类型
 */

public class InformationBaseModel implements Serializable {


    /**
     * 消息类型：1系统，2悟空，3群聊邀请，4群聊，10经纪人
     */
    public int type;

    public static final String SIMPLEFORMATTYPESTRING7 = "yyyy-MM-dd";
    /**
     * Passed straight to new Date(long), so it is read as milliseconds since the epoch, not
     * seconds; 0 means no time has been set.
     */
    public long createTimeScond;
    /***
     * 是否是感兴趣的房源
     * */
    public boolean isInterestHouse = false;

    public String getShowTimeStr() {

        String timeShow = "";

        // Zero gives an empty string instead of being formatted as 1970-01-01.
        if (createTimeScond == 0) {

            timeShow = "";

        } else {

            Date date = new Date(createTimeScond);
            SimpleDateFormat sf = getDateFormat();
            timeShow = sf.format(date);
        }

        return timeShow;

    }

    public SimpleDateFormat getDateFormat() {

        // A new formatter is built on each call, so no SimpleDateFormat state is shared between
        // callers. It uses the device's default locale and time zone, so the same timestamp can
        // show as different dates in different zones.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                SIMPLEFORMATTYPESTRING7);


        return dateFormat;
    }

    public String getAddress() {
        return "";
    }


    public String getShowContent() {

        return "";
    }

    public boolean getIsUnRead() {
        return false;

    }

    public boolean isSystemType() {

        return (type == 1);
    }

    public boolean isWKType() {

        return (type == 2);
    }

    public boolean isGroupChatInvitationType() {

        return (type == 3);
    }

    /**
     * 判断是不是经纪人会话
     */
    public boolean isAgentType() {

        return (type == 10);
    }

    public boolean isChatGroupType() {
        return (type == 4);
    }

    public boolean isInterestHouse() {
        return isInterestHouse;
    }

    /**
     * Has the same effect as setInterestHouse(false).
     */
    public void hideInterestHouse() {
        this.isInterestHouse = false;
    }

    public void setInterestHouse(boolean interestHouse) {
        isInterestHouse = interestHouse;
    }

    public void setCreateTimeScond(long createTimeScond) {
        this.createTimeScond = createTimeScond;
    }

    public long getCreateTimeScondLong() {
        return createTimeScond;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Code 4 is the value isChatGroupType tests for.
     */
    public void setTypeToChatGroup() {
        this.type = 4;
    }

    //经纪人会话
    public void setTypetoChatAgent() {
        // Code 10 is the value isAgentType tests for.
        this.type = 10;
    }
}
