/*
 * Hosts EvaluateAgentFragment in its container and passes the launching intent's extras to it. It
 * also registers with ScrollWorkAroundUtil in onCreate and resets it in finish.
 */
package com.solradex.user.business.record.agent;

import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ScrollWorkAroundUtil;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

public class EvaluateAgentActivity extends LFBaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluate_agent);
        initFragment();
        // Registered after setContentView so the helper applies to the inflated content.
        ScrollWorkAroundUtil.getInstance().assistActivity(this);
    }

    private void initFragment() {
        Intent mIntent = getIntent();
        Bundle bundle = null;
        // With no intent, getIns receives a null bundle.
        if(mIntent != null) {
            bundle = mIntent.getExtras();
        }
        EvaluateAgentFragment fragment = EvaluateAgentFragment.getIns(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(),fragment,EvaluateAgentFragment.TAG,R.id.flayout_container);
    }

    @Override
    public void finish() {
        // The workaround is reset before super.finish.
        ScrollWorkAroundUtil.getInstance().resetActivity();
        super.finish();
    }
}
