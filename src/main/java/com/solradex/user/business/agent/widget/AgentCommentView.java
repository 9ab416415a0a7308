/*
 * Shows an agent's overall comment score as text and as stars, along with a flowing list of
 * comment tags. updateView reads the comment info from the detail model and does nothing when it
 * is null. showFlowLayout rebuilds the tag views on each call, so repeated updates do not pile up
 * tags.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.net.business.model.AgentCommentModel;
import com.solradex.net.business.model.AgentCommentTagModel;
import com.solradex.net.business.model.AgentDetailModel;
import com.solradex.user.R;
import com.solradex.widget.RatingStarView;
import com.solradex.widget.businessview.record.FlowLayout;

import java.util.List;

/**
 * @description 经纪人评论大视图 包括综合评分 rating bar  和标签
 */

public class AgentCommentView extends LinearLayout {
    private TextView mCompositeScoreTxt;// 综合评分
    private RatingStarView mRatingBar; // 评分条
    private FlowLayout mFlowLayout;

    public AgentCommentView(Context context) {
        this(context, null);
    }

    public AgentCommentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AgentCommentView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.view_agent_comment, this);
        mCompositeScoreTxt = findViewById(R.id.txt_composite_score);
        mRatingBar = findViewById(R.id.id_agent_detail_rating_bar);
        mFlowLayout = view.findViewById(R.id.id_agent_comment_flow_layout);
    }

    /**
     * When the comment info is null, the score, stars and tags all keep whatever they showed
     * before.
     */
    public void updateView(AgentDetailModel comment) {
        AgentCommentModel commentInfo = comment.getCommentInfo();
        if (commentInfo != null) {
            mCompositeScoreTxt.setText(String.valueOf(commentInfo.getObjScore()));
            mRatingBar.setRating(commentInfo.getObjScore());
            mRatingBar.setRating(comment.getCommentInfo().getObjScore());
            showFlowLayout(comment.getTags());
        }
    }

    private void showFlowLayout (List<AgentCommentTagModel> list) {
        // Hidden for an empty list; shown again when a later update brings tags.
        if (list == null || list.size() == 0) {
            mFlowLayout.setVisibility(GONE);
            return;
        }
        mFlowLayout.setVisibility(VISIBLE);
        // Old tag views are removed first, so each update shows only the current list.
        mFlowLayout.removeAllViews();
        for(int i = 0;i< list.size(); i++) {
            AgentCommentTagModel m = list.get(i);
            // Inflated with a null parent, so the tag view is only attached by the addView call
            // below.
            LinearLayout flowView = (LinearLayout) inflate(getContext(), R.layout.agent_detail_flow_item_view, null);
            TextView flowText = flowView.findViewById(R.id.txt_agent_comment_tag);
            // A tag with label "专业" and count 12 shows as "专业[ 12 ]".
            flowText.setText(m.label + "[ " + m.count + " ]");
            // Type 1 tags get black text on the selected background; every other type gets grey
            // text on the normal background.
            if (list.get(i).type == 1) {
                flowText.setTextColor(getResources().getColor(R.color.black));
                flowText.setBackgroundResource(R.drawable.bg_agent_tag_view_sel);
            } else {
                flowText.setTextColor(getResources().getColor(R.color.color_999999));
                flowText.setBackgroundResource(R.drawable.bg_agent_detail_tag_view_nor);
            }
            mFlowLayout.addView(flowView);
        }
    }
}
