/*
 * Activity that shows the chat conversation list by setting a layout and handing a new
 * ConversationListFragment to LFFragmentOps under the tag "test".
 */
package com.solradex.base.component.im.test;

import android.os.Bundle;

import com.solradex.base.R;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.im.ui.em.ConversationListFragment;

/**
 * 聊天列表
 */
public class TestConversationAct extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owned_house_list);

        LFFragmentOps.initFragment(getSupportFragmentManager(), new ConversationListFragment(), "test");
    }
}
