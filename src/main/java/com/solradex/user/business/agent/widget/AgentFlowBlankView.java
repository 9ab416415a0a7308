/*
 * Shows a placeholder inflated from view_agent_flow_blank and, when the global cache reports good
 * agents, a button that logs click event 1074004 and then opens the agent list screen.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.common.LFGlobalCache;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.agent.AgentListActivity;

/**
 * 我关注的经纪人 -- 没有关注的经纪人视图
 */

public class AgentFlowBlankView extends FrameLayout implements View.OnClickListener{


    public AgentFlowBlankView(@NonNull Context context) {
        this(context, null);
    }

    public AgentFlowBlankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentFlowBlankView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_agent_flow_blank, this);
        // Visibility is decided once at construction, so a later change in the cache does not show
        // or hide the button.
        findViewById(R.id.btn_to_find_agent).setVisibility(LFGlobalCache.getIns().isHasGoodAgent() ? VISIBLE : GONE);
        findViewById(R.id.btn_to_find_agent).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the debounce window are dropped, so the event is not logged twice
        // and the screen is not opened twice.
        if (Avoid2Click.isFastDoubleClick())
            return;
       if (v.getId()==R.id.btn_to_find_agent){

           AnalyticsOps.addClickEvent("1074004");

           // start AgentListActivity
           AgentListActivity.startAgentListActivity(getContext());

       }
    }
}
