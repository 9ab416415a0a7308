/*
 * Loads one page of comments about an agent and opens the screen where the user writes a comment.
 * The agent id must be set with setAgentId before loadAgentCommentList, otherwise the field's
 * default of 0 is sent; the page number comes from the caller, and the page size is fixed at 20.
 * Replies go to the UI either as data or as an error message.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.FindAgentCommentPageListRequest;
import com.solradex.net.business.response.FindAgentCommentPageListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.IAgentCommentsFragUI;
import com.solradex.user.business.agent.AgentCommentsFragment;
import com.solradex.user.business.agent.EvaluateAgentActivity;
import com.solradex.user.constant.REQUEST_CODE;

public class AgentCommentsFragPresenter extends Presenter {

    private IAgentCommentsFragUI mUi;
    private int agentId;
    private Context context;
    private int pageSize;


    public AgentCommentsFragPresenter(Context context, IAgentCommentsFragUI ui) {
        this.context = context;
        this.mUi = ui;
        pageSize = 20;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }


    /**
     * Data is delivered only when the reply succeeded and carries data; any other reply sends the
     * server message to onErrorService. A transport failure is handled by the base listener alone
     * and the UI gets no call.
     */
    private OnServiceListener<FindAgentCommentPageListResponse> mLoadCommentListListener =
            new OnServiceListener<FindAgentCommentPageListResponse>() {
                @Override
                public void onServiceSuccess(FindAgentCommentPageListResponse response, String tag) {
                    if (response.succeeded()) {
                        if (response.succeeded() && response.data != null) {
                            mUi.loadCommentsSucceed(response.data);
                        } else {
                            mUi.onErrorService(response.getMessage());
                        }
                    } else {
                        mUi.onErrorService(response.getMessage());
                    }
                }

                @Override
                public void onServiceFail(LFServiceError e, String tag) {
                    super.onServiceFail(e, tag);
                }

            };

    /*
    *加载更多
    * */
    public void loadAgentCommentList(int pageId) {

        // No page counter is kept here: pageId is passed through unchanged, so the caller tracks
        // which page comes next.
        FindAgentCommentPageListRequest request = new FindAgentCommentPageListRequest();
        request.setAgentId(getAgentId());
        request.setPageId(pageId);
        request.setPageSize(pageSize);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(FindAgentCommentPageListResponse.class)
                .setServiceListener(mLoadCommentListListener)
                .setShowCoverProgress(false);
        mUi.loadData(builder.build(), true);
    }
    
    /**
     * 跳转到评论界面
     */
    public void startEvaluateActivity(int agentId){
	    // The launch below casts the UI given to the constructor to AgentCommentsFragment, so any
	    // other IAgentCommentsFragUI implementation throws ClassCastException. The activity is
	    // started for result, so the fragment's host activity receives the outcome under
	    // START_EVALUATE_FROM_AGENT_DETAIL.
	    Intent in = new Intent();
	    in.setClass(context, EvaluateAgentActivity.class);
	    Bundle bd = new Bundle();
	    bd.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
	    bd.putInt("com.solradex.ua.KEY_COMMENT_TYPE", 3);
	    in.putExtras(bd);
	    ((AgentCommentsFragment)mUi).getActivity().startActivityForResult(in, REQUEST_CODE.START_EVALUATE_FROM_AGENT_DETAIL.CODE);
    }
}
