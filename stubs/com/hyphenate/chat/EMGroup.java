/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.chat.EMGroup, which cannot be
 * loaded here: a chat group known on this device.
 */
package com.hyphenate.chat;

public class EMGroup {

    private final String groupId;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }
}
