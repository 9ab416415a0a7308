/*
 * Holds one conversation-list entry: peer id, last message text, user bean, unread flag and last
 * message time, plus an optional display Spannable that is set separately and stays null until
 * setSpannable is called.
 */
package com.solradex.im.business.base.biz.model;

import android.text.Spannable;
import android.text.TextUtils;

import com.solradex.plug.core.model.im.ImUserBean;

public class ImConversationModel {

    private boolean mUnRead;
    public String imId;
    private ImUserBean mImUserBean;
    private long mLastMsgTime;
    public CharSequence lastMessageContent;


    public ImConversationModel(String imId,CharSequence lastMessageContent, ImUserBean imUserBean, boolean unRead, long timeLastMsgMilliseconds) {
        this.imId = imId;
        this.lastMessageContent = lastMessageContent;
        mImUserBean = imUserBean;
        mUnRead = unRead;
        mLastMsgTime = timeLastMsgMilliseconds;
    }
    public Spannable mSpannable;

    public void setSpannable(Spannable mSpannable) {
        this.mSpannable = mSpannable;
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

    public ImUserBean getImUserBean() {
        return mImUserBean;
    }

    public CharSequence getLastMessageContent() {
        // Null or empty content is reported as an empty string, so callers never receive null
        // here.
        return TextUtils.isEmpty(lastMessageContent) ? "" : lastMessageContent;
    }

    public long getLastMsgTime() {
        return mLastMsgTime;
    }
}
