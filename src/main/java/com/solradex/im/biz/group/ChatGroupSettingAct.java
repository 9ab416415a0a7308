/*
 * Hosts the group chat settings fragment: onCreate creates it, passes it the launching intent's
 * extras as arguments and attaches it under TAG.
 */
package com.solradex.im.biz.group;

import android.os.Bundle;

import com.solradex.im.base.lf.LFIMBaseActivity;
import com.solradex.ops.LFFragmentOps;

/**
 * 群会话设置界面
 */
public class ChatGroupSettingAct extends LFIMBaseActivity {

    public static final String TAG = "ChatGroupSettingAct";
    private ChatGroupSettingFrag mFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mFrag == null) {
            mFrag = new ChatGroupSettingFrag();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Arguments are set before initFragment attaches the fragment; without extras it gets
            // none.
            mFrag.setArguments(extras);
        }
        LFFragmentOps.initFragment(getSupportFragmentManager(), mFrag, TAG);
    }
}
