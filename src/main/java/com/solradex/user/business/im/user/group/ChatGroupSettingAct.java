/*
 * Hosts the group chat settings fragment inside the IM chat base activity, passing on the intent
 * extras as its arguments when present and attaching it under TAG.
 */
package com.solradex.user.business.im.user.group;

import android.os.Bundle;

import com.solradex.ops.LFFragmentOps;
import com.solradex.user.business.im.baseui.LFBaseIMChatAct;

/**
 * 房友群-聊天室 设置
 */
public class ChatGroupSettingAct extends LFBaseIMChatAct{
    public static final String TAG = "ChatGroupSettingAct";

    private ChatGroupSettingFrag mFrag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrag=new ChatGroupSettingFrag();
        Bundle bundle=getIntent().getExtras();
        // With no extras the fragment is attached without arguments.
        if(bundle!=null)
            mFrag.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), mFrag, TAG);
    }
}
