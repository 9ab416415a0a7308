/*
 * Hosts SystemMsgListOrChatGInviteFrag under the title bar, forwarding the launch extra as the
 * fragment's "TYPE" argument.
 */
package com.solradex.im.biz.msg;

import android.os.Bundle;
import android.view.View;

import com.solradex.base.common.LFTitleBarActivity;
import com.zenrefen.sdk.WFragment;

/**
 * 系统消息或群聊邀请列表
 */
public class SystemMsgListActivity extends LFTitleBarActivity {

    /**
     * 0 opens the system messages, 1 the chat group invitations.
     */
    public static final String KEY_SYSTEM_MSG_LIST_OR_CHAT_GROUP_INVITATION = "KEY_SYSTEM_MSG_LIST_OR_CHAT_GROUP_INVITATION";

    @Override
    public WFragment setChildFragment() {
        Bundle bundle = new Bundle();
        // A missing extra gives 0, so the system message list is the default.
        bundle.putInt("TYPE", getIntent().getIntExtra(KEY_SYSTEM_MSG_LIST_OR_CHAT_GROUP_INVITATION, 0));
        SystemMsgListOrChatGInviteFrag fragment = new SystemMsgListOrChatGInviteFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View setChildContentView() {
        return null;
    }
}
