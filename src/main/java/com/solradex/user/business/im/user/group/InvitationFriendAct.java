/*
 * Hosts InvitationFriendFrag as its only content and passes the launching intent's extras, such as
 * the group id, on as the fragment's arguments.
 */
package com.solradex.user.business.im.user.group;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

/**
 * 邀请好友加入群聊
 */
public class InvitationFriendAct extends LFBaseActivity {

    public static final String TAG = "InvitationFriendAct";
    private InvitationFriendFrag mFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrag=new InvitationFriendFrag();
        Bundle bundle = getIntent().getExtras();
        // Without extras the fragment gets no arguments, and its group id stays null.
        if (null != bundle) {
            mFrag.setArguments(bundle);
        }
        LFFragmentOps.initFragment(getSupportFragmentManager(), mFrag,
                TAG);
    }
}
