/*
 * Feeds a RecyclerView with one agent header at position 0, followed by one house row per
 * NewRecordHouseModel. getItemViewType and onCreateViewHolder pick the view class by position.
 * onBindViewHolder binds the header from the stored agent model and comment permit, and binds rows
 * from an internal list. Each update method replaces that state and then redraws everything.
 */
package com.solradex.user.business.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.component.businessview.record.AgentDetailView;
import com.solradex.base.component.businessview.record.NewRecordHouseView;
import com.solradex.base.model.record.AgentModel;
import com.solradex.base.model.record.NewRecordHouseModel;

import java.util.ArrayList;
import java.util.List;

public class NewRecordListAdapter extends RecyclerView.Adapter<NewRecordListAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    private AgentModel mAgentModel;
    private int mCommentPermit;
    private List<NewRecordHouseModel> mListData;
    private AgentDetailView.AgentViewClickListener mAgentViewClickListener;
    private NewRecordHouseView.OnViewClickCallBack mHouseViewClickListener;

    public void setHouseViewClickListener(NewRecordHouseView.OnViewClickCallBack houseViewClickCallBack){
        mHouseViewClickListener = houseViewClickCallBack;
    }

    public void setAgentViewClickListener(AgentDetailView.AgentViewClickListener agentViewClickListener){
        mAgentViewClickListener = agentViewClickListener;
    }

    public NewRecordListAdapter(Context mContext) {
        this.mContext = mContext;
        // The adapter owns this list, and updates copy into it, so later changes to the caller's
        // list are not seen. Passing a null list to either update throws from addAll.
        this.mListData = new ArrayList<>();
    }

    public void updateListViews(AgentModel agentModel, int commentPermit, List<NewRecordHouseModel> listData){
        mAgentModel = agentModel;
        mCommentPermit = commentPermit;
        mListData.clear();
        mListData.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the houses, keeping the agent model and comment permit from the last
     * three-argument call.
     */
    public void updateListViews(List<NewRecordHouseModel> listData){
        mListData.clear();
        mListData.addAll(listData);
        notifyDataSetChanged();
    }

    public void updateAgentCommentStatus(int commentPermit){
        mCommentPermit = commentPermit;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View headView;
        if (viewType == TYPE_HEADER){
            headView = new AgentDetailView(mContext);
        }else {
            headView = new NewRecordHouseView(mContext);
        }
        return new ViewHolder(headView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (position == 0){
            // Position 0 always gets an AgentDetailView from onCreateViewHolder, so mHeaderView is
            // set here. mAgentModel is still null if only the one-argument update has run.
            holder.mHeaderView.updateViews(mAgentModel);
            holder.mHeaderView.setEvaluateBtnStatus(mCommentPermit);
            holder.mHeaderView.setAgentViewClickListener(mAgentViewClickListener);
        } else {
            // Rows are offset by one for the header: with three houses, position 3 binds index 2.
            holder.mItemView.updateViews(mListData.get(position - 1));
            holder.mItemView.setOnClickCallBack(mHouseViewClickListener);
        }

    }

    @Override
    public int getItemCount() {
        // The header is counted even with no houses, so an empty list still shows one item.
        return mListData != null && mListData.size() > 0?
                mListData.size() + 1:
                1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        NewRecordHouseView mItemView;
        AgentDetailView mHeaderView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each holder keeps exactly one of the two views, and the other field stays null.
            if (itemView instanceof NewRecordHouseView){
                mItemView = (NewRecordHouseView) itemView;
            }else if (itemView instanceof AgentDetailView){
                mHeaderView = (AgentDetailView) itemView;
            }
        }
    }

}
