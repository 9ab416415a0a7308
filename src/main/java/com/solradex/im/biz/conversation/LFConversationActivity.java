/*
 * Shows LFConversationFrag as a standalone screen, passing the launching intent's extras on as its
 * arguments.
 */
package com.solradex.im.biz.conversation;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

/**
 * 会话列表页: the conversation list outside the home page, with a back button; the launching
 * intent's extras go to the list as arguments.
 */
public class LFConversationActivity extends LFBaseActivity {

    private static final String TAG = "LFConversationFrag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the restored list is already attached, so nothing is added.
        if (getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        // Set after the extras are copied, so it overrides any isHomeMessage they carry; this list
        // is never the home tab's.
        bundle.putBoolean("isHomeMessage", false);
        LFConversationFrag fragment = new LFConversationFrag();
        fragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, TAG);
    }
}
