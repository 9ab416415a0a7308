/*
 * A Runnable that gathers a conversation's messages on whichever thread runs it and passes them to
 * a listener, together with a has-more flag and the caller's request code. When load-more is set,
 * it first pulls one page of pageSize older messages from the database, ahead of the earliest
 * message already in memory.
 */
package com.solradex.im.util;

import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;

/**
 * @des 加载消息的 Loader 方法
 */

public class MsgAsyncLoader implements Runnable {
    // 每页大小为20条
    public static int pageSize = 20;
    private EMConversation mConversation;
    private MsgAsyncLoadListener mAsyncLoadListener;
    private int mRequestCode;
    private boolean mLoadMore;

    public interface MsgAsyncLoadListener {
        void onGetMsgList(ArrayList<EMMessage> messages, boolean hasMore, int requestCode);
    }

    /**
     * Without load-more, only messages already in memory are returned.
     */
    public MsgAsyncLoader(EMConversation mConversation, MsgAsyncLoadListener mAsyncLoadListener, int requestCode) {
        this.mConversation = mConversation;
        this.mAsyncLoadListener = mAsyncLoadListener;
        this.mRequestCode = requestCode;
        this.mLoadMore = false;
    }

    public MsgAsyncLoader(EMConversation mConversation,
                          boolean mLoadMore, MsgAsyncLoadListener mAsyncLoadListener, int requestCode) {
        this.mConversation = mConversation;
        this.mAsyncLoadListener = mAsyncLoadListener;
        this.mRequestCode = requestCode;
        this.mLoadMore = mLoadMore;
    }

    @Override
    public void run() throws IllegalArgumentException {
        ArrayList<EMMessage> messages = new ArrayList<>();
        if (mConversation == null) {
            // The exception is thrown on the thread running this task, and the listener is never
            // called.
            throw new IllegalArgumentException("You must set mConversation");
        }

        // If no messages are in memory, the id is empty and nothing is loaded from the database.
        if (mLoadMore && !TextUtils.isEmpty(getLastMsgId())) {
            // 从数据库加载更早的一页消息
            mConversation.loadMoreMsgFromDB(getLastMsgId(), pageSize);
        }
        if (mConversation.getAllMessages().size() > 0) {
            // The whole in-memory list is returned each time, so a load-more delivers the new
            // older page together with everything loaded before.
            messages.addAll(mConversation.getAllMessages());
        }

        //如果有未读消息，将未读消息的状态设为已读
        mConversation.markAllMessagesAsRead();
        if (mAsyncLoadListener != null) {
            // hasMore compares the stored total with the messages collected. For example, with 45
            // stored and 20 in memory it is true; after two load-mores bring all 45 into memory it
            // becomes false.
            mAsyncLoadListener.onGetMsgList(messages, mConversation.getAllMsgCount() > messages.size(), mRequestCode);
        }
    }

    /**
     * Returns the id of element 0, the earliest message in memory, which serves as the anchor for
     * loading older messages. It returns an empty string when none are loaded.
     */
    private String getLastMsgId() {
        if (mConversation != null && mConversation.getAllMessages().size() > 0) {
            return mConversation.getAllMessages().get(0).getMsgId();
        }
        return "";
    }
}
