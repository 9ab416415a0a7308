/*
 * A static helper packs the agent id and type into the intent; onCreate sets the layout and, on
 * first creation only, hands those extras to the detail fragment.
 */
package com.solradex.user.business.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFCallActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/**
 * Agent detail screen: hosts AgentDetailFragmentV2 in flayout_container, where the profile and
 * comment pages are added over it. Extras: "com.solradex.ua.KEY_AGENT_ID" (int) and, optionally,
 * "com.solradex.ua.KEY_AGENT_TYPE"; they are the fragment's arguments. It dials the number that
 * the card's call asks for (CallAgentPresenter).
 */
public class AgentDetailActivity extends LFCallActivity {

    /**
     * AgentOwnedListFragment reads this key as a written-out literal, so the two must stay equal.
     */
    public static final String KEY_AGENT_ID = "com.solradex.ua.KEY_AGENT_ID";
    public static final String KEY_AGENT_TYPE = "com.solradex.ua.KEY_AGENT_TYPE";

    /**
     * Request code of the intention page opened from the agent detail.
     */
    public static final int REQUEST_CODE_ADD_INTENTION = 0x2101;

    public static void startAgentDetailActivity(Context context, int agentId, int systemAgentType) {
        Intent intent = new Intent(context, AgentDetailActivity.class);
        intent.putExtra(KEY_AGENT_ID, agentId);
        // This helper always sends a type; the extra is optional only for other ways of starting
        // the screen.
        intent.putExtra(KEY_AGENT_TYPE, systemAgentType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_detail);
        // On re-creation the fragment manager restores the fragment itself, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            AgentDetailFragmentV2 fragment = new AgentDetailFragmentV2();
            // The whole extras bundle becomes the arguments, so the fragment reads the same keys.
            fragment.setArguments(getIntent().getExtras());
            LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, AgentDetailFragmentV2.TAG, R.id.flayout_container);
        }
    }
}
