/*
 * Hosts the group invitation list fragment under TAG; unlike the detail screen, it passes no
 * intent extras to the fragment.
 */
package com.solradex.user.business.im.user.group;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

/**
 * 消息管理- 群邀请列表
 */
public class ChatGroupInvitationListAct extends LFBaseActivity{
    private static final String TAG = "ChatGroupInvitationListAct";
    ChatGroupInvitationListFrag mFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrag=new ChatGroupInvitationListFrag();
        // The fragment is created without arguments on every onCreate.
        LFFragmentOps.initFragment(getSupportFragmentManager(), mFrag, TAG);
    }
}
