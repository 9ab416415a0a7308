/*
 * Base model for information-list entries, holding a creation time, an integer type code and an
 * interest flag. Five is...Type methods each compare type with one fixed code, and
 * setTypeToChatGroup and setTypetoChatAgent write the codes that isChatGroupType and isAgentType
 * test. getShowTimeStr formats the time through getDateFormat, while getAddress, getShowContent
 * and getIsUnRead return empty or false defaults for subclasses to override.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InformationBaseModel implements Serializable {
    public long createTimeSecond;
    public int type;
    public boolean isInterestHouse = false;

    /**
     * Returns an empty string when createTimeSecond is zero; otherwise the value goes unchanged
     * into Date(long), which reads it as milliseconds since the epoch.
     */
    public String getShowTimeStr() {
        String timeStr = "";
        if(createTimeSecond != 0){
            Date topDate = new Date(createTimeSecond);
            SimpleDateFormat sdf = getDateFormat();
            timeStr = sdf.format(topDate);
        }
        return timeStr;
    }

    /**
     * Builds a new formatter on every call, so no formatter instance is shared between callers.
     */
    public SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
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

    public boolean isSystemType(){
        return type == 1;
    }

    public boolean isWKType(){
        return type == 2;
    }

    public boolean isGroupChatInvitationType() {
        return type == 3;
    }

    public boolean isAgentType() {
        return type == 10;
    }

    public boolean isChatGroupType() {
        return type == 4;
    }

    public boolean isInterestHouse() {
        return isInterestHouse;
    }

    public void setInterestHouse(boolean interestHouse) {
        isInterestHouse = interestHouse;
    }

    public void setCreateTimeSecond(long createTimeSecond) {
        this.createTimeSecond = createTimeSecond;
    }

    public long getCreateTimeSecondLong() {
        return createTimeSecond;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeToChatGroup() {
        type = 4;
    }

    public void setTypetoChatAgent() {
        type = 10;
    }


}
