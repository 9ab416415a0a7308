/*
 * One @-mention in a group chat: the mentioned IM id, the text shown in the input, an optional
 * leading mention character, and the group, guest and member type. ImAtDataHelper builds these
 * from a picker result and later matches their showName against the typed message.
 */
package com.solradex.net.business.model.im;

import android.text.TextUtils;

public class ChatRemind {
    private String beingAtId;// 被Atid
    private String showName;// 包含内容
    private String atChar;// 头部字符；

    private String imGroupId;
    private long guestId;

    public enum ChatRemindType {
        UnKnown,
        Expert,
        CommonPeople

    }

    /**
     * Package-private, and UnKnown until setCurType is called.
     */
    ChatRemindType curType = ChatRemindType.UnKnown;

    public String getBeingAtId() {
        return beingAtId;
    }

    public void setBeingAtId(String beingAtId) {
        this.beingAtId = beingAtId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowName() {
        return showName;
    }

    public String getRealName() {
        if(TextUtils.isEmpty(atChar)){
            return getShowName();
        }
        // The prefix is only removed when showName starts with it; replaceFirst reads atChar as a
        // regular expression, which is fine for "@".
        if(getShowName().startsWith(atChar)){
            return this.getShowName().replaceFirst(atChar,"");
        }

        return getShowName();
    }


    public String getAtChar() {
        return atChar;
    }

    public void setAtChar(String atChar) {
        this.atChar = atChar;
    }

    public void setCurType(ChatRemindType type) {
        this.curType = type;
    }

    public ChatRemindType getCurType() {
        return this.curType;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public void setImGroupId(String mImGroupId) {
        this.imGroupId = mImGroupId;
    }

    public long getGuestId() {
        return this.guestId;
    }

    public String getImGroupId() {
        return this.imGroupId;
    }

}
