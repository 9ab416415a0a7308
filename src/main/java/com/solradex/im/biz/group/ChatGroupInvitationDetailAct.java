/*
 * Hosts the group invitation detail screen. It returns a ChatGroupInvitationDetailFrag, created
 * once and reused, and hands the intent extras over as its arguments, including the message id.
 */
package com.solradex.im.biz.group;

import android.os.Bundle;
import android.view.View;

import com.solradex.base.common.LFTitleBarActivity;
import com.zenrefen.sdk.WFragment;

/**
 * 群邀请详情
 */
public class ChatGroupInvitationDetailAct extends LFTitleBarActivity {

    public static final String TAG = "ChatGroupInvitationDetailAct";
    /**
     * The fragment reads this key as a long; a missing or non-positive value means no detail is
     * loaded.
     */
    public static final String KEY_GROUP_INVITE_MSG_ID = "KEY_GROUP_INVITE_MSG_ID";
    private ChatGroupInvitationDetailFrag mFrag;

    @Override
    public WFragment setChildFragment() {
        if (mFrag == null) {
            mFrag = new ChatGroupInvitationDetailFrag();
        }
        mFrag.setTAG(TAG);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mFrag.setArguments(bd);
        }
        return mFrag;
    }

    @Override
    public View setChildContentView() {
        return null;
    }
}
