/*
 * Holds one conversation, chosen by init, and starts a new named thread on each loadMoreMsg call.
 * The first call after init passes MsgAsyncLoader a first-page action, and later calls pass a more
 * action. init must run before loadMoreMsg, and running it again resets loading to the newest
 * page.
 */
package com.solradex.im.util;

import com.hyphenate.chat.EMConversation;

/**
 * Loads the messages of one chat off the main thread, page by page (MsgAsyncLoader).
 */
public class ImAsyncLoader {

    private static final int ACTION_FIRST_PAGE = 0;
    private static final int ACTION_MORE = 1;

    private EMConversation mConversation;
    private boolean mFirstPageLoaded;

    /**
     * @param chatType 1 single chat, 2 group chat; the conversation is created when missing
     */
    public ImAsyncLoader init(String chatImId, int chatType) {
        mConversation = ImMessageHelper.getEMConversation(chatImId, chatType);
        mFirstPageLoaded = false;
        return this;
    }

    /**
     * The first call loads the newest page, each later call the page before it.
     */
    public void loadMoreMsg(MsgAsyncLoader.MsgAsyncLoadListener listener) {
        MsgAsyncLoader loader = mFirstPageLoaded
                ? new MsgAsyncLoader(mConversation, true, listener, ACTION_MORE)
                : new MsgAsyncLoader(mConversation, listener, ACTION_FIRST_PAGE);
        // The flag flips when the load starts, not when it finishes, so a second call made while
        // the first is still running already asks for the older page.
        mFirstPageLoaded = true;
        new Thread(loader, "im-msg-loader").start();
    }

    public EMConversation getConversation() {
        return mConversation;
    }
}
