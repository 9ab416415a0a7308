/*
 * Builds the intents that open the chat screen by class name, for an agent, a plain IM user or a
 * group, after checking that the chat client is connected. Agent chats pass the ImAgent along and
 * may first report a passive chat to the server, while group chats pass only the id. isInChatAct
 * reads a stored flag.
 */
package com.solradex.im.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.solradex.base.R;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.im.constant.EaseConstant;
import com.solradex.net.business.model.im.ImAgent;

/**
 * Opens the chat screen and answers questions about the chat state.
 */
public class ImUtils {

    /**
     * The chat screen, opened by name: it reads chatImId, chatType (1 single, 2 group) and, for an
     * agent, the ImAgent under KEY_TO_CHAT_PARAMS.
     */
    private static final String CHAT_ACTIVITY = "com.solradex.im.biz.chat.LFChatActivity";

    /**
     * @return 1 when the chat screen was opened, 0 when chat is not available
     */
    public static int toChatWithAgent(Context context, ImAgent agent) {
        // A missing agent or user name returns 0 silently, before the connection check, so no
        // toast is shown.
        if (agent == null || TextUtils.isEmpty(agent.getUserName())) {
            return 0;
        }
        // When the client is disconnected, a toast is shown and nothing opens.
        if (!EMClient.getInstance().isConnected()) {
            ToastUtil.show(context, "即时通信信息失效，请您退出后重新登录");
            return 0;
        }
        // A passive chat (the agent reached the user) is reported to the server first.
        if (agent.getBuildUserContact() == 1 && agent.getId() > 0) {
            ImServiceUtil.buildImInfoForAgent(agent.getId());
        }
        Bundle bundle = new Bundle();
        bundle.putString("chatImId", agent.getUserName());
        bundle.putInt("chatType", EaseConstant.CHAT_TYPE_SINGLE);
        bundle.putSerializable("KEY_TO_CHAT_PARAMS", agent);
        Intent intent = new Intent().setClassName(context, CHAT_ACTIVITY).putExtras(bundle);
        // A result is asked for only when the agent carries a positive request code and the
        // context is an LFBaseActivity. Otherwise the screen opens without a result; for example,
        // requestCode 0 always uses startActivity.
        if (agent.getRequestCode() > 0 && context instanceof LFBaseActivity) {
            ((LFBaseActivity) context).startActivityForResult(intent, agent.getRequestCode());
        } else {
            context.startActivity(intent);
        }
        return 1;
    }

    /**
     * Opens the single chat with the given IM user; the chat screen loads the agent from the
     * server.
     *
     * @return 1 when the chat screen was opened, 0 when chat is not available
     */
    public static int goToChatAct(Context context, String toChatName) {
        ImAgent agent = new ImAgent();
        agent.setUserName(toChatName);
        // The agent's system type defaults to 1 (the client system) when not known.
        agent.setSystemAgentType(1);
        // Goes through the same checks, so an empty name returns 0.
        return toChatWithAgent(context, agent);
    }

    public static void goToGroupChat(Context context, String groupId) {
        // Unlike the agent path, this returns nothing, so callers cannot tell whether the screen
        // opened.
        if (!EMClient.getInstance().isConnected()) {
            ToastUtil.show(context, "即时通信信息失效，请您退出后重新登录");
            return;
        }
        Intent intent = new Intent().setClassName(context, CHAT_ACTIVITY)
                .putExtra("chatImId", groupId)
                .putExtra("chatType", EaseConstant.CHAT_TYPE_GROUP);
        context.startActivity(intent);
    }

    /**
     * Whether a chat screen is showing (it sets the flag between its resume and stop).
     */
    public static boolean isInChatAct() {
        // Reads the locally saved flag; the result is false when the flag was never written.
        return LFSaver.getLocal().getBoolean(R.string.is_on_conversation, false);
    }
}
