/*
 * Backs a list or grid of comment tags as plain TextViews, and each tag's isSelected flag on the
 * model itself holds the selection. A tap flips the flag and redraws the list, getCommentTagList
 * reads the flags back as ids, and updateView clears the old set's flags before swapping in a new
 * set.
 */
package com.solradex.user.business.agent;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solradex.net.business.model.AgentCommentTagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment tags offered for the chosen rating; a tap toggles a tag, and the selected ids go into
 * the comment request.
 */
public class EvaluateAgentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null, because updateView replaces a null list with an empty one. The caller's list is
     * kept rather than copied, so flags set here are visible to anyone else holding the same
     * models.
     */
    private List<AgentCommentTagModel> mTags = new ArrayList<>();

    public EvaluateAgentAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows another tag set; tags chosen in the previous set are cleared.
     */
    public void updateView(List<AgentCommentTagModel> tags) {
        // Clearing before the swap matters when the same models come back later, for example when
        // the user switches the rating and back: the tags then reappear unselected.
        for (AgentCommentTagModel tag : mTags) {
            tag.isSelected = false;
        }
        mTags = tags == null ? new ArrayList<AgentCommentTagModel>() : tags;
        notifyDataSetChanged();
    }

    public ArrayList<Integer> getCommentTagList() {
        // Ids come out in tag order; an empty list means nothing is selected.
        ArrayList<Integer> ids = new ArrayList<>();
        for (AgentCommentTagModel tag : mTags) {
            if (tag.isSelected) {
                ids.add(tag.id);
            }
        }
        return ids;
    }

    @Override
    public int getCount() {
        return mTags.size();
    }

    @Override
    public Object getItem(int position) {
        return mTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view can be cast straight to TextView because every view this adapter makes
        // is one.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 20, 0, 20);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final AgentCommentTagModel tag = mTags.get(position);
        view.setText(tag.label);
        view.setTextColor(tag.isSelected ? Color.WHITE : Color.parseColor("#666666"));
        view.setBackgroundColor(tag.isSelected ? Color.parseColor("#4081d6") : Color.parseColor("#f5f5f5"));
        // A new listener on each bind captures this row's tag, so a recycled view never toggles
        // the tag from its previous position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag.isSelected = !tag.isSelected;
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
