/*
 * Displays one comment as a "name | date" line, the comment text and a star rating. updateViews
 * formats the creation time as yyyy-MM-dd and fills the child views found when the view was
 * inflated.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.net.business.model.AgentCommentModel;
import com.solradex.user.R;
import com.solradex.widget.RatingStarView;

import java.text.SimpleDateFormat;

public class AgentCommentItemView extends LinearLayout {
    public RatingStarView mRatingBar;
    public TextView mComment;
    public TextView mName;

    public AgentCommentItemView(Context context) {
        this(context, null);
    }

    public AgentCommentItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentCommentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.agent_comment_item_view, this);
        mRatingBar = view.findViewById(R.id.id_comment_rating_bar);
        mComment = view.findViewById(R.id.txt_agent_comment_item_content);
        mName = view.findViewById(R.id.txt_agent_comment_item_name);
    }

    public void updateViews(AgentCommentModel.CommentInfo commentInfo) {
        // A null creation time gives an empty date, so the name line then ends with "name | ".
        String time = commentInfo.getCreateTime() != null ?
                new SimpleDateFormat("yyyy-MM-dd").format(commentInfo.getCreateTime())
                : "";
        // For guest "张三" and a date in March 2021 the line reads "张三 | 2021-03-05".
        String nameTime = commentInfo.getGuestName() + " | " + time;
        mName.setText(nameTime);
        mComment.setText(commentInfo.getComment());
        mRatingBar.setRating(commentInfo.getScore());
    }
}
