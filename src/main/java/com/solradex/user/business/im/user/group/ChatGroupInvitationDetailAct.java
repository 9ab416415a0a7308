/*
 * Hosts the invitation detail fragment: the launching intent's extras, when present, become its
 * arguments before LFFragmentOps attaches it under TAG.
 */
package com.solradex.user.business.im.user.group;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class ChatGroupInvitationDetailAct extends LFBaseActivity{
    public static final String TAG = "ChatGroupInvitationDetailAct";

    private ChatGroupInvitationDetailFrag mFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrag= new ChatGroupInvitationDetailFrag();
        Bundle data = getIntent().getExtras();
        // Without extras the fragment gets no arguments, so its initLoadData finds no model and
        // loads nothing.
        if(data!=null)
            mFrag.setArguments(data);
        LFFragmentOps.initFragment(getSupportFragmentManager(), mFrag, TAG);
    }
}
