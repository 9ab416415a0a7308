/*
 * Test screen for the conversation list. onCreate sets a layout, then passes a new
 * ConversationListFragment tagged "test" to LFFragmentOps.initFragment with the support fragment
 * manager.
 */
package com.solradex.im.business.test;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.im.ui.em.ConversationListFragment;
import com.solradex.ua.R;

/**
 * 测试会话列表的act
 */

public class TestConversationAct extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);


        LFFragmentOps.initFragment(getSupportFragmentManager(), new ConversationListFragment(), "test");
    }
}
