/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.EMMessageListener, which cannot
 * be loaded here: the listener that the in-memory chat manager notifies.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
