/*
 * Copies the user's sent text messages from the offline conversation into new messages addressed
 * to the agent, keeping the listed string and JSON attributes. It then deletes the offline
 * conversation and sends the copies in their stored order. The listener sees each copy with its
 * index just before it is sent, and then the total count. The early returns, for empty or equal
 * ids or a missing conversation, skip both callbacks.
 */
package com.solradex.im.util;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.solradex.net.business.model.im.ImConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the messages the user wrote while no agent served him (kept under his offline IM id) on to
 * the agent who now serves him, then drops the offline conversation.
 */
public class ImForwardHelper {

    public interface onForwardMsgListener {
        /**
         * Called for each message before it is sent; index counts from 0.
         */
        void onForwarding(int index, EMMessage message);

        /**
         * @param index the number of messages forwarded
         */
        void onForwardFinish(int index);
    }

    /** The attributes a written message carries: what it is and who wrote it. */
    private static final String[] STRING_ATTRIBUTES = {ImConstant.lfexttype, ImConstant.LFAPP};
    /**
     * Attributes stored as JSON objects are kept apart from the string ones because the client
     * reads them with a different getter.
     */
    private static final String[] JSON_ATTRIBUTES = {ImConstant.lfOption, ImConstant.userInfo};

    private final onForwardMsgListener mListener;

    public ImForwardHelper(onForwardMsgListener listener) {
        mListener = listener;
    }

    public void forwardMsgForOffline(String offlineImId, String agentImId) {
        if (TextUtils.isEmpty(offlineImId) || TextUtils.isEmpty(agentImId) || offlineImId.equals(agentImId)) {
            return;
        }
        // The false argument only looks the conversation up and does not create it, hence the null
        // check.
        EMConversation offline = EMClient.getInstance().chatManager().getConversation(offlineImId,
                EMConversation.EMConversationType.Chat, false);
        if (offline == null) {
            return;
        }
        List<EMMessage> forwards = new ArrayList<>();
        for (EMMessage message : offline.getAllMessages()) {
            // Only what the user wrote as text (house cards included) can be written again.
            if (message.direct() == EMMessage.Direct.SEND && message.getType() == EMMessage.Type.TXT) {
                forwards.add(copyTo(message, agentImId));
            }
        }
        // The copies already hold the text and attributes, so the offline conversation and its
        // messages can be removed before any send.
        EMClient.getInstance().chatManager().deleteConversation(offlineImId, true);
        for (int i = 0; i < forwards.size(); i++) {
            if (mListener != null) {
                mListener.onForwarding(i, forwards.get(i));
            }
            EMClient.getInstance().chatManager().sendMessage(forwards.get(i));
        }
        if (mListener != null) {
            // Called with 0 when the conversation had no sent text message.
            mListener.onForwardFinish(forwards.size());
        }
    }

    private static EMMessage copyTo(EMMessage message, String to) {
        // The body cast holds because only TXT messages reach here; the copy is a new send message
        // to the agent, not the original.
        EMMessage copy = EMMessage.createTxtSendMessage(((EMTextMessageBody) message.getBody()).getMessage(), to);
        for (String key : STRING_ATTRIBUTES) {
            // A missing string attribute comes back as the null default and is not set on the
            // copy.
            String value = message.getStringAttribute(key, null);
            if (value != null) {
                copy.setAttribute(key, value);
            }
        }
        for (String key : JSON_ATTRIBUTES) {
            try {
                copy.setAttribute(key, message.getJSONObjectAttribute(key));
            } catch (HyphenateException e) {
                // the message has no such attribute
            }
        }
        return copy;
    }
}
