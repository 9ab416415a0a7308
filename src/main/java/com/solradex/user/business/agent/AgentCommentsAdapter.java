/*
 * ListView adapter that keeps every loaded comment in one growing list and draws each with an
 * AgentCommentItemView.
 */
package com.solradex.user.business.agent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solradex.net.business.model.AgentCommentModel;
import com.solradex.user.business.agent.widget.AgentCommentItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of one agent; each loaded page is appended, so getCount is the offset of the next page.
 */
public class AgentCommentsAdapter extends BaseAdapter {

    private Context mContext;
    private List<AgentCommentModel.CommentInfo> mList = new ArrayList<>();

    public AgentCommentsAdapter(Context context) {
        mContext = context;
    }

    public void updateListView(List<AgentCommentModel.CommentInfo> list) {
        // Appends only; nothing here clears the list, and a null list makes addAll throw.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows are only appended, so a row keeps its position and thus its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an AgentCommentItemView, else a new one is
        // built; either way it is refilled from the comment at this position.
        AgentCommentItemView view = convertView instanceof AgentCommentItemView
                ? (AgentCommentItemView) convertView : new AgentCommentItemView(mContext);
        view.updateViews(mList.get(position));
        return view;
    }
}
