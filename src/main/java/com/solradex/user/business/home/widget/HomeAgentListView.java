/*
 * Shows a horizontal row of agent cards built from a list of AgentBasicsModel, and hides itself
 * when the list is null or empty. update reuses the existing HomeAgentItemView children when their
 * count equals the list size; otherwise it rebuilds the row and skips null entries. Each card
 * opens that agent's detail screen when tapped. The find-all button opens the agent list screen,
 * and scrollToStart returns the scroll view to its left edge.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.user.R;
import com.solradex.user.business.agent.AgentDetailActivity;
import com.solradex.user.business.agent.AgentListActivity;
import com.solradex.user.business.agent.widget.HomeAgentItemView;

import java.util.ArrayList;
import java.util.List;

public class HomeAgentListView extends FrameLayout implements IViewData<List<AgentBasicsModel>> {
    View root;
    /**
     * Handed to the agent list screen when find-all is tapped.
     */
    private ArrayList<Integer> agentLists = new ArrayList<>();

    public HomeAgentListView(Context context) {
        this(context, null);
    }


    public HomeAgentListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAgentListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout, so root is this view and the agent
        // container is found through it.
        root = LayoutInflater.from(context).inflate(R.layout.home_agent_list, this);
        root.findViewById(R.id.rlayout_find_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentListActivity.startAgentListActivity(getContext(), 0, agentLists);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Forces full width and content height whenever window focus changes. The fields are
        // changed in place and take effect on the next layout pass. Nothing happens while the view
        // has no layout params.
        if (getLayoutParams() != null) {
            getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void update(List<AgentBasicsModel> models) {
        if (models == null || models.size() <= 0) {
            // 没有数据时隐藏
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        LinearLayout container = (LinearLayout) root.findViewById(R.id.agent_container);
        // Equal counts let each child line up with the model at the same index, so the cards are
        // refreshed in place without new views. Example: 3 cards and 3 models update children 0, 1
        // and 2.
        if (container.getChildCount() == models.size()) {
            // 表示可以直接更新
            for (int index = 0; index < models.size(); index++) {
                updateView((HomeAgentItemView) container.getChildAt(index), models.get(index), index + 1);
            }
        } else {
            // When the counts differ, the row is rebuilt. Null models are skipped, so [a, null, b]
            // adds two cards, and a later update with the same three models rebuilds again because
            // 2 differs from 3.
            container.removeAllViews();
            for (int index = 0; index < models.size(); index++) {
                if (models.get(index) == null) {
                    continue;
                }

                HomeAgentItemView item = new HomeAgentItemView(getContext());
                updateView(item, models.get(index), index + 1);
                container.addView(item);
            }
        }


    }

    private void updateView(HomeAgentItemView item, AgentBasicsModel models, int index) {
        // The listener is replaced on each update; the tapped card supplies the model whose agent
        // id and agent type open the detail screen.
        item.setOnItemViewCallBack(new HomeAgentItemView.HomeAgentItemViewClick() {
            @Override
            public void onClick(AgentBasicsModel model) {
                AgentDetailActivity.startAgentDetailActivity(getContext(), model.getAgentId(),
                        model.getSystemAgentType());
            }
        });
        item.updateViews(models);
    }

    public void scrollToStart() {
        HorizontalScrollView scroll = (HorizontalScrollView) findViewById(R.id.scroll_view_home_agent);
        scroll.scrollTo(0, 0);
    }
}
