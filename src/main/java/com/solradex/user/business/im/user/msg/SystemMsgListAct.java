/*
 * Opens a message list screen showing either system messages or chat group invitations, chosen
 * from an intent extra before the fragment is attached.
 */
package com.solradex.user.business.im.user.msg;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class SystemMsgListAct extends LFBaseActivity {
    private SystemMsgListOrChatGInviFrag mFrag;
    int intExtra;
    public static final String TAG = "SystemMsgListAct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrag = new SystemMsgListOrChatGInviFrag();
        // A missing extra defaults to 0, which is System_Msg_List; any value other than 0, not
        // only 1, selects the chat group invitation list.
        intExtra = getIntent().getIntExtra("KEY_SYSTEM_MSG_LIST_OR_CHAT_GROUP_INVITATION", 0);
        if (intExtra == MsgListType.System_Msg_List) {
            mFrag.change2SystemMsgList();
        } else {
            mFrag.change2ChatGroupInvitation();
        }
        LFFragmentOps.initFragment(getSupportFragmentManager(), mFrag, TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public interface MsgListType {
        int System_Msg_List = 0;
        int Chat_Group_Invitation_List = 1;
    }
}
