/*
 * Shows up to ten matching agents in a header row, taken from a GetUserIntentResponse. translate
 * pulls the matching agent list into a binder, and update reuses pre-built child views of the
 * agents layout rather than creating new ones. Each shown child is filled from one agent, and a
 * tap on it opens that agent's detail screen.
 */
package com.solradex.user.business.agent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.response.GetUserIntentResponse;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.agent.widget.HomeAgentItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配经纪人列表
 */
public class AgentListHeaderHolder extends AgentListBaseHolder<AgentListHeaderHolder.AgentListHeaderBinder>
        implements View.OnClickListener {

    private View agentsContainer;
    private LinearLayout agents;

    public AgentListHeaderHolder(Context context, View itemView) {
        super(context, itemView);
        agentsContainer = findViewById(R.id.agents_container);
        agents = findViewById(R.id.agents);
    }

    @Override
    public void update() {
        // The whole section is hidden when there is no list or it is empty.
        agentsContainer.setVisibility(model.agents == null || model.agents.size() == 0
                ? View.GONE : View.VISIBLE);
        // Expects at least ten children in the agents layout; all are hidden first so leftovers
        // from an earlier, longer list don't stay visible.
        for (int i = 0; i < 10; i++) {
            agents.getChildAt(i).setVisibility(View.GONE);
        }

        int index = 0;
        // Shows children 0 to min(10, size)-1; for example 3 agents show children 0 to 2, and 3 to
        // 9 stay hidden.
        while (model.agents != null && index < Math.min(10, model.agents.size())) {
            View view = agents.getChildAt(index);
            AgentBasicsModel item = model.agents.get(index++);
            // index has already been incremented, so position here is one-based.
            updateAgentItemView(view, item, index);
        }
    }

    @Override
    public AgentListHeaderBinder translate(Object data) {
        // Any other input, or a response without data, yields the binder's default empty list,
        // which update treats as no agents.
        AgentListHeaderBinder binder = new AgentListHeaderBinder();
        if (data instanceof GetUserIntentResponse) {
            GetUserIntentResponse response = (GetUserIntentResponse) data;

            if (response.data == null)
                return binder;

            // Can still be null; update checks for null before using the list.
            binder.agents = response.data.getMatchingAgentList();
        }
        return binder;
    }

    /**
     * 更新AgentItemView
     *
     * @param view
     * @param position
     */
    private void updateAgentItemView(View view, final AgentBasicsModel item, int position) {
        view.setVisibility(View.VISIBLE);
        if (view instanceof HomeAgentItemView) {
            HomeAgentItemView itemView = (HomeAgentItemView) view;
            // Only HomeAgentItemView children are filled and made clickable; any other child is
            // just shown.
            itemView.updateViews(item);
            itemView.setOnItemViewCallBack(new HomeAgentItemView.HomeAgentItemViewClick() {
                @Override
                public void onClick(AgentBasicsModel model) {
                    // Uses the captured item's id, not the callback's argument, so the tap opens
                    // the agent drawn in this child.
                    Plugs.getInstance().createUserPlug().openAgentDetailActivity(
                            getContext(),
                            item.getAgentId());
                }
            });
        }
    }

    public static class AgentListHeaderBinder {
        /**
         * Starts as an empty list so a binder built from unrelated data still reads as no agents.
         */
        public List<AgentBasicsModel> agents = new ArrayList<>();
    }

    /**
     * Taps on individual agents are wired in updateAgentItemView instead.
     */
    @Override
    public void onClick(View v) {

    }
}
