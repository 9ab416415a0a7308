/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.chat.EMPushManager, which cannot
 * be loaded here. No push service is reachable: the nickname shown in pushes is only kept in
 * memory.
 */
package com.hyphenate.chat;

public class EMPushManager {

    private volatile String pushNickname;

    EMPushManager() {
    }

    /**
     * Returns at once and never throws here, unlike the SDK, where this is a server call that can
     * throw HyphenateException.
     */
    public void updatePushNickname(String nickname) {
        pushNickname = nickname;
    }
}
