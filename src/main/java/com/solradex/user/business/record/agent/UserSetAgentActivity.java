/*
 * Hosts the agent-change screen and decides which fragment fills it and where the user goes after
 * an agent is set. onCreate hands the launch extras to initFragment, which reads the appoint-agent
 * flag and the serialized ChangeAgentBizModel. Agent type 1 selects SetAgentFragment, and anything
 * else selects RecommendAgentFragment. Both flags are stored so that setAgentSucceed can later
 * either return RESULT_OK to the caller or open the user home screen. The scroll workaround
 * registered in onCreate is reset in finish.
 */
package com.solradex.user.business.record.agent;

import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ScrollWorkAroundUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.user.business.record.agent.model.bizmodel.ChangeAgentBizModel;
import com.solradex.user.home.LFUserHomeActivity;
import com.solradex.sdk.widget.LFTitleBarView;

/**
 * 设置置业顾问
 */
public class UserSetAgentActivity extends LFBaseActivity {

    /**
     * Extra key under which the caller puts a serialized ChangeAgentBizModel; initFragment reads
     * it back from the same bundle.
     */
    public static final String KEY_AGENT_INFO = "com.solradex.ua.KEY_AGENT_INFO";

    /**
     * Set once in initFragment and true only when a model was passed and its agent type is 1. It
     * picks the fragment and also decides how setAgentSucceed ends.
     */
    private boolean isCityAgent;

    private LFTitleBarView mTopTitleView;

    /**
     * Comes from the "KEY_ENTER_FROM_APPOINT_AGENT" extra and stays false when that extra is
     * absent.
     */
    private boolean mEnterFromAppointAgent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_agent);
        // Paired with resetActivity in finish, so registration and reset bracket this activity's
        // lifetime.
        ScrollWorkAroundUtil.getInstance().assistActivity(this);
        mTopTitleView = (LFTitleBarView) findViewById(R.id.id_set_agent_title_view);
        initFragment(getIntent().getExtras());
    }

    /**
     * Mirrors every title change into the custom title bar. The null check covers titles set
     * before mTopTitleView is assigned in onCreate.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTopTitleView != null) {
            mTopTitleView.setTitleBarTitle(title.toString());
        }
    }

    private void initFragment(Bundle bundle) {
        mEnterFromAppointAgent = bundle.getBoolean("KEY_ENTER_FROM_APPOINT_AGENT", false);
        ChangeAgentBizModel agentModel = (ChangeAgentBizModel) bundle.getSerializable(KEY_AGENT_INFO);
        // A missing model or any type other than 1 leads to the recommend screen; for example,
        // type 2 gives RecommendAgentFragment.
        isCityAgent = (agentModel != null && agentModel.getAgentType() == 1);
        setTitle(R.string.change_agent);
        LFBaseServiceFragment fragment;
        if (isCityAgent) {
            fragment = SetAgentFragment.getIns(bundle);
        } else {
            fragment = RecommendAgentFragment.getIns(bundle);
        }
        // The tag follows the same condition as the fragment choice, so the tag always matches the
        // fragment placed in the container.
        String tag = isCityAgent ? SetAgentFragment.TAG : RecommendAgentFragment.TAG;
        LFFragmentOps.replaceFragment(getSupportFragmentManager(),
                fragment, tag, R.id.flayout_container);
    }

    /**
     * Only an appointed entry with a city agent closes this screen with RESULT_OK. Every other
     * case starts LFUserHomeActivity with ACTION_KEY 2 and does not call finish here.
     */
    public void setAgentSucceed() {
        if (mEnterFromAppointAgent && isCityAgent) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LFUserHomeActivity.class);
            intent.putExtra("ACTION_KEY", 2);
            startActivity(intent);
        }
    }

    @Override
    public void finish() {
        // Undoes the assistActivity registration before the activity closes.
        ScrollWorkAroundUtil.getInstance().resetActivity();
        super.finish();
    }

}
