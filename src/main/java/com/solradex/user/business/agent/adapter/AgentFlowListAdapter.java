/*
 * Feeds a RecyclerView from a list of AgentBasicsModel, building one AgentFlowItemView row per
 * entry, or a single full-size AgentFlowBlankView when the list passed in is empty. Callers hand
 * new data to updateView, which sets the blank flag and triggers a full refresh. getItemCount and
 * getItemViewType both read that flag, and onCreateViewHolder picks the view class from the
 * returned type. The callback stored by setCallBack is handed to each item row at bind time.
 */
package com.solradex.user.business.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.ops.LFUiOps;
import com.solradex.user.business.agent.widget.AgentFlowBlankView;
import com.solradex.user.business.agent.widget.AgentFlowItemView;

import java.util.List;

/**
 * 经纪人列表的适配器
 */

public class AgentFlowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int TYPE_AGENT_ITEM = 0;

    private static final int TYPE_SHOW_BLANK = 1;


    private Context context;

    private List<AgentBasicsModel> agentList;//原始数据

    private AgentFlowItemView.CallBack callBack;

    private boolean showBlankView;//是否显示空视图


    public AgentFlowListAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(AgentFlowItemView.CallBack callBack) {
        this.callBack = callBack;
    }

    public void updateView(List<AgentBasicsModel> agentList){
        this.agentList = agentList;
        // A null list leaves the flag false, so getItemCount yields 0 and nothing is drawn; only
        // an empty non-null list shows the blank view.
        showBlankView = agentList != null && agentList.size() == 0;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_SHOW_BLANK) {

            AgentFlowBlankView blankView = new AgentFlowBlankView(context);
            blankView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            return new BlankViewHolder(blankView);
        }

        AgentFlowItemView itemView = new AgentFlowItemView(context);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LFUiOps.dip2px(86f)));

       return new ItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).itemView.updateViews(agentList.get(position));
            ((ItemViewHolder) holder).itemView.setCallBack(callBack);
            return;
        }

    }

    @Override
    public int getItemCount() {
        return showBlankView? 1 : (agentList != null?agentList.size():0);
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the count is 1 and position 0 gives TYPE_SHOW_BLANK; otherwise every
        // position is an agent item.
        return (position == 0 && showBlankView)? TYPE_SHOW_BLANK: TYPE_AGENT_ITEM;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{

        AgentFlowItemView itemView;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = (AgentFlowItemView)itemView;
        }
    }

    private class BlankViewHolder extends RecyclerView.ViewHolder{

        AgentFlowBlankView blankView;

        BlankViewHolder(View itemView) {
            super(itemView);
            blankView = (AgentFlowBlankView)itemView;
        }
    }

}
