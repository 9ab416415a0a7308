/*
 * Holds one IM conversation's summary for a list row: the peer id, last message text, the peer's
 * user bean, unread flag and count, last message time, and an optional styled Spannable. The
 * at-mention and expert flags are copied from the user bean once, in the constructor. After
 * construction only the unread flag, the id and the Spannable can change.
 */
package com.solradex.net.business.model;

import android.text.Spannable;
import android.text.TextUtils;

import com.solradex.net.business.model.im.ImUserBean;

public class ImConversationModel {

    public String imId;

    public CharSequence lastMessageContent;

    private ImUserBean mImUserBean;

    private boolean mUnRead;

    private long mLastMsgTime;

    private boolean isBeingAt;

    private int unreadMsgCount;

    /**
     * 发送者是否为专家
     */
    private boolean isHouseExpertAt;

    public boolean isHouseExpertAt() {
        return isHouseExpertAt;
    }

    /**
     * The user bean must be non-null, because isMySelfBeingAt and isProfessor are called on it
     * here. Both flags are read once. Nothing in this class reads them from the bean again.
     */
    public ImConversationModel(String imId, CharSequence lastMessageContent, ImUserBean ImUserBean, boolean unRead, long lastMsgTime,int unReadMsgCount) {
        this.imId = imId;
        this.lastMessageContent = lastMessageContent;
        this.mImUserBean = ImUserBean;
        this.mUnRead = unRead;
        this.mLastMsgTime = lastMsgTime;
        this.isBeingAt = mImUserBean.isMySelfBeingAt();
        this.isHouseExpertAt = mImUserBean.isProfessor();
        this.unreadMsgCount = unReadMsgCount;
    }

    /**
     * Returns this, so the call can be chained.
     */
    public ImConversationModel setImId(String imId) {
        this.imId = imId;
        return this;
    }
    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public boolean isBeingAt() {
        return isBeingAt;
    }

    /**
     * This field is separate from lastMessageContent. It stays null until setSpannable is called.
     */
    public Spannable mSpannable;

    public void setSpannable(Spannable spannable) {
        mSpannable = spannable;
    }

    public Spannable getSpannable() {
        return mSpannable;
    }

    public String getImId() {
        return imId;
    }

    public boolean isUnRead() {
        return mUnRead;
    }

    public void setUnRead(boolean unread) {
        mUnRead = unread;
    }

    public ImUserBean getImUserBean() {
        return mImUserBean;
    }

    public CharSequence getLastMessageContent() {
        // Null or empty content comes back as "", so callers never receive null and can call
        // toString on the result.
        if (TextUtils.isEmpty(lastMessageContent)) {
            return "";
        }
        return lastMessageContent;
    }

    public long getLastMsgTime() {
        return mLastMsgTime;
    }

}
