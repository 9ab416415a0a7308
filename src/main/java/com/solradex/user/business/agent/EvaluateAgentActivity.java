/*
 * Hosts EvaluateAgentFragment in the container and hands it the launching intent's extras
 * unchanged. The fragment is added only on a fresh start; after recreation the fragment manager
 * restores the existing fragment, so no second copy is stacked on it.
 */
package com.solradex.user.business.agent;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/**
 * Rating an agent: hosts EvaluateAgentFragment, whose arguments are the intent extras
 * ("com.solradex.ua.KEY_AGENT_ID", "com.solradex.ua.KEY_COMMENT_TYPE", "com.solradex.ua.KEY_COMMENT_FROM").
 */
public class EvaluateAgentActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_agent);
        if (savedInstanceState == null) {
            EvaluateAgentFragment fragment = EvaluateAgentFragment.getIns(getIntent().getExtras());
            LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, EvaluateAgentFragment.TAG, R.id.flayout_container);
        }
    }
}
