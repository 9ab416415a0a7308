/*
 * Hosts the screen for changing the user's advisor. On create it sets the layout, registers the
 * scroll helper and reads the intent extras to choose a fragment. A serialized ChangeAgentBizModel
 * with agent type 1 selects SetAgentFragment. Any other type, or no model at all, selects
 * RecommendAgentFragment. That fragment calls setAgentSucceed once the relation is set, and title
 * changes are mirrored into the custom title bar.
 */
package com.solradex.user.business.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.ops.LFFragmentOps;
import com.solradex.base.util.ScrollWorkAroundUtil;
import com.solradex.user.R;
import com.solradex.user.business.agent.model.bizmodel.ChangeAgentBizModel;
import com.solradex.user.home.LFUserHomeActivity;

/**
 * 我的顾问设置
 */
public class UserSetAgentActivity extends LFBaseActivity {

    /**
     * Extras key for the serialized ChangeAgentBizModel that decides which fragment is shown.
     */
    public final static String KEY_AGENT_INFO = "com.solradex.ua.KEY_AGENT_INFO";
    /**
     * 是否是城配顾问，true:是，false：推荐顾问.
     */
    private boolean isCityAgent = false;

    /**
     * Read from the extra "KEY_ENTER_FROM_APPOINT_AGENT". Together with isCityAgent, it decides
     * whether success returns a result or opens the home screen.
     */
    private boolean mEnterFromAppointAgent = false;
    private LFTitleBarView mTopTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_agent);
        ScrollWorkAroundUtil.getInstance().assistActivity(this);
        mTopTitleView = (LFTitleBarView) findViewById(R.id.id_set_agent_title_view);
        // initFragment reads from this bundle directly, so the launching intent is expected to
        // carry extras.
        initFragment(getIntent().getExtras());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Guards calls that arrive before onCreate has looked up the title bar.
        if (mTopTitleView != null) {
            mTopTitleView.setTitleBarTitle(title.toString());
        }
    }

    private void initFragment(Bundle args) {
        mEnterFromAppointAgent = args.getBoolean("KEY_ENTER_FROM_APPOINT_AGENT", false);
        ChangeAgentBizModel model = (ChangeAgentBizModel) args.getSerializable(KEY_AGENT_INFO);
        // For example, a model with agent type 1 gives true, while a model with type 2 or no model
        // gives false.
        isCityAgent = (null != model) && (1 == model.getAgentType());

        // setTitle goes through onTitleChanged, which copies the text into mTopTitleView.
        setTitle(R.string.change_agent);

        LFBaseServiceFragment fragment;
        if (isCityAgent) {
            fragment = SetAgentFragment.getIns(args);
        } else {
            fragment = RecommendAgentFragment.getIns(args);
        }

        // The tag is chosen by the same flag, so it always matches the fragment instance.
        String fragTag = isCityAgent ? SetAgentFragment.TAG : RecommendAgentFragment.TAG;
        LFFragmentOps.replaceFragment(getSupportFragmentManager(), fragment, fragTag, R.id.flayout_container);
    }

    /**
     * 内部Fragment确定顾问关系后调用
     */
    public void setAgentSucceed() {
        // Only an appoint-agent entry for a city agent closes with RESULT_OK. Every other case
        // starts LFUserHomeActivity with ACTION_KEY 2 and leaves this activity open.
        if (mEnterFromAppointAgent && isCityAgent) {
            setResult(Activity.RESULT_OK);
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
        // Undoes the assistActivity registration from onCreate before the activity closes.
        ScrollWorkAroundUtil.getInstance().resetActivity();
        super.finish();
    }
}
