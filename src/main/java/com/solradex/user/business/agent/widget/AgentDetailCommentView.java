/*
 * Builds the comment section of the agent detail page: up to four tags in two rows, the overall
 * score, up to two comment items and a comment count. updateViews drives the whole refresh, and
 * visibility afterwards depends on how many comment items ended up in the container. Comments,
 * when there are any, replace the no-comment notice. The count and the "all comments" button
 * become active only when there are more than three comments.
 */
package com.solradex.user.business.agent.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.net.business.model.AgentCommentModel;
import com.solradex.net.business.model.AgentCommentTagModel;
import com.solradex.net.business.model.AgentDetailModel;
import com.solradex.user.R;
import com.solradex.widget.RatingStarView;

import java.util.List;

public class AgentDetailCommentView extends LinearLayout {
    private TextView mCommentNumTxt; // 评价数量
    private LinearLayout mCompositeScoreLayout; // 综合评分布局
    private TextView mCompositeScoreTxt;// 综合评分
    private RatingStarView mRatingBar; // 评分条
    private LinearLayout mTagLayout;
    private LinearLayout mCommentItemContainer;
    private TextView mNoCommentNoticeTxt;

    TextView mCommentCountText;
    View mOpenAll;
    View mIconComment;


    public AgentDetailCommentView(Context context) {
        this(context, null);
    }

    public AgentDetailCommentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentDetailCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_agent_detail_comment, this);
        mCommentNumTxt = findViewById(R.id.txt_agent_comment_number);
        mCompositeScoreLayout = findViewById(R.id.llayout_composite_score);
        mCompositeScoreTxt = findViewById(R.id.txt_composite_score);
        mRatingBar = findViewById(R.id.id_agent_detail_rating_bar);
        mTagLayout = findViewById(R.id.llayout_agent_detail_tag_1);
        mCommentItemContainer = findViewById(R.id.llayout_agent_detail_comment_item);
        mNoCommentNoticeTxt = findViewById(R.id.txt_no_comment_notice);
        mCommentCountText  = findViewById(R.id.txt_comment_count);
        mOpenAll = findViewById(R.id.btn_all_comment);
        mIconComment = findViewById(R.id.iv_comment_icon);
    }

    public void updateViews(AgentDetailModel comment) {
        // Tags are refreshed before the null check on comment info, so they update even when there
        // is no comment info.
        showFlowLayout(comment.getTags());
        AgentCommentModel commentInfo = comment.getCommentInfo();
        if (commentInfo != null) {
            mCompositeScoreTxt.setText(String.valueOf(commentInfo.getObjScore()));
            mRatingBar.setRating(commentInfo.getObjScore());
            List<AgentCommentModel.CommentInfo> agentCommentLists = commentInfo.getAgentCommentLists();
            // Cleared before refilling, so repeated updates never show stale or duplicated comment
            // items.
            mCommentItemContainer.removeAllViews();
            if (agentCommentLists != null) {
                // Shows at most the first two comments; with five comments, items 0 and 1 are
                // added.
                for (int i = 0; i< 2 && i < agentCommentLists.size() ;i++) {
                    AgentCommentItemView agentCommentItemView = new AgentCommentItemView(getContext());
                    agentCommentItemView.updateViews(agentCommentLists.get(i));
                    mCommentItemContainer.addView(agentCommentItemView);
                }
            }
            setCommentCountAndClick(commentInfo.getAgentCommentCount());
        }

      // Visibility depends on the items actually added, so comment info with an empty list still
      // shows the no-comment notice and hides the score.
      boolean showComment = mCommentItemContainer.getChildCount() > 0;
        mCompositeScoreLayout.setVisibility(showComment ? VISIBLE : GONE);
       mCommentItemContainer.setVisibility(showComment ? VISIBLE: GONE);
        mNoCommentNoticeTxt.setVisibility(showComment ? GONE: VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    private void setCommentCountAndClick(int commentCount) {
        mCommentCountText.setText(commentCount + " 条");
        // The threshold is more than three: a count of 3 hides the count and icon, while 4 shows
        // "4 条". INVISIBLE keeps their space in the layout.
        mCommentCountText.setVisibility(commentCount > 3 ? VISIBLE : INVISIBLE);
        mIconComment.setVisibility(commentCount > 3 ? VISIBLE : INVISIBLE);
        // Makes the "all comments" button clickable only above three comments.
        mOpenAll.setClickable(commentCount > 3);
    }

    private void showFlowLayout(List<AgentCommentTagModel> list) {
        if (list == null || list.size() == 0) {
            mTagLayout.setVisibility(GONE);
            return;
        }
        mTagLayout.setVisibility(VISIBLE);
        // Both rows are emptied before refilling, so old tags do not remain from an earlier
        // update.
        ViewGroup viewGroup1 = mTagLayout.findViewById(R.id.llayout_tag1);
        viewGroup1.removeAllViews();
        ViewGroup viewGroup2 = mTagLayout.findViewById(R.id.llayout_tag2);
        viewGroup2.removeAllViews();
        // Only the first four tags are shown; any beyond that are dropped.
        for(int i = 0;i< list.size() && i < 4; i++) {
            AgentCommentTagModel m = list.get(i);
            LinearLayout flowView = (LinearLayout) inflate(getContext(), R.layout.agent_detail_flow_item_view, null);
            TextView flowText = flowView.findViewById(R.id.txt_agent_comment_tag);
            flowText.setText(m.label + "[ " + m.count + " ]");
            if (list.get(i).type == 1) {
                flowText.setTextColor(getResources().getColor(R.color.black));
                flowText.setBackgroundResource(R.drawable.bg_agent_tag_view_sel);
            } else {
                flowText.setTextColor(getResources().getColor(R.color.color_999999));
                flowText.setBackgroundResource(R.drawable.bg_agent_detail_tag_view_nor);
            }
            // Tags 0 and 1 go in the first row and tags 2 and 3 in the second; with three tags,
            // the second row holds one.
            if (i == 0 || i == 1) {
                ViewGroup tag1 = mTagLayout.findViewById(R.id.llayout_tag1);
                tag1.addView(flowView);

            } else {
                ViewGroup tag2 = mTagLayout.findViewById(R.id.llayout_tag2);
                tag2.addView(flowView);
            }
        }
    }
}
