/*
 * Hosts the phone-number invitation screen by handing the activity's launch extras to an
 * InvitationFriendFrag as its arguments and installing it through LFFragmentOps under TAG.
 */
package com.solradex.im.biz.group;

import android.os.Bundle;

import com.solradex.im.base.lf.LFIMBaseActivity;
import com.solradex.ops.LFFragmentOps;

/**
 * 邀请好友加入群聊 (by phone number)
 */
public class InvitationFriendAct extends LFIMBaseActivity {

    /**
     * Also serves as the fragment tag, so the fragment can be found again by this name.
     */
    public static final String TAG = "InvitationFriendAct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras (the group id) are the fragment's arguments.
        InvitationFriendFrag frag = new InvitationFriendFrag();
        frag.setArguments(getIntent().getExtras());
        LFFragmentOps.initFragment(getSupportFragmentManager(), frag, TAG);
    }
}
