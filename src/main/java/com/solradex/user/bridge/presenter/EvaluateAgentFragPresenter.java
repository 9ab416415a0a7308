/*
 * Drives the agent evaluation form: loadAgentData fetches the comment tags available for an agent,
 * createCommentAgentRequestModel packs the form's values into a model without any network call,
 * and commentAgent copies that model into a request and submits it. Both requests pass through the
 * UI's loadData, and each has its own listener that reports tag data, a tag error, a submit
 * success or a submit failure back to the UI.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.net.business.model.CommentAgentRequestModel;
import com.solradex.net.business.request.CommentAgentRequest;
import com.solradex.net.business.request.GetAgentCommentTagByAgentRequest;
import com.solradex.net.business.response.GetAgentCommentTagByAgentResponse;
import com.solradex.net.business.response.GuestCommentAgentResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IEvaluateAgentFragUI;

import java.util.ArrayList;

public class EvaluateAgentFragPresenter {

    private IEvaluateAgentFragUI mUi;
    private Context mContext;

    public EvaluateAgentFragPresenter(IEvaluateAgentFragUI ui, Context context) {
        this.mUi = ui;
        this.mContext = context;
    }

    @SuppressWarnings("unchecked")
    public void loadAgentData(long agentId) {

        GetAgentCommentTagByAgentRequest request = new GetAgentCommentTagByAgentRequest();
        // Only the agent id is sent; on success the whole response object, not just its data, is
        // handed to loadAllCommentTagSucceed.
        request.agentId = agentId;

        LFServiceReqModel.Builder mBuilder = new LFServiceReqModel.Builder();
        mBuilder.setRequest(request)
                .setResponseClass(GetAgentCommentTagByAgentResponse.class)
                .setServiceListener(mServiceListener)
                .setProcessServiceError(true);

        mUi.loadData(mBuilder.build(), true);
    }


    /**
     * Plain value packing: every argument goes to the matching setter and nothing is checked, so
     * empty content or an empty tag list pass through as given.
     */
    public CommentAgentRequestModel createCommentAgentRequestModel(long agentId, long customerId, int commentType, int score,
                                                                   String content, int isAnonym, ArrayList<Integer> commentTagList) {
        CommentAgentRequestModel commentAgentRequestModel = new CommentAgentRequestModel();
        commentAgentRequestModel.setAgentId(agentId);
        commentAgentRequestModel.setCustomerId(customerId);
        commentAgentRequestModel.setCommentType(commentType);
        commentAgentRequestModel.setScore(score);
        commentAgentRequestModel.setContent(content);
        commentAgentRequestModel.setIsAnonym(isAnonym);
        commentAgentRequestModel.setCommentTagList(commentTagList);
        return commentAgentRequestModel;
    }

    @SuppressWarnings("unchecked")
    public void commentAgent(CommentAgentRequestModel commentAgentRequestModel) {

        // Copies all seven model fields one by one; a field added to the model but not copied here
        // never reaches the server.
        CommentAgentRequest request = new CommentAgentRequest();
        request.content = commentAgentRequestModel.getContent();
        request.agentId = commentAgentRequestModel.getAgentId();
        request.commentTagList = commentAgentRequestModel.getCommentTagList();
        request.commentType = commentAgentRequestModel.getCommentType();
        request.customerId = commentAgentRequestModel.getCustomerId();
        request.isAnonym = commentAgentRequestModel.getIsAnonym();
        request.score = commentAgentRequestModel.getScore();

        LFServiceReqModel.Builder mCommentAgentBuilder = new LFServiceReqModel.Builder();
        // This submission turns on the covering progress; the tag load leaves that setting
        // untouched.
        mCommentAgentBuilder.setRequest(request)
                .setShowCoverProgress(true)
                .setResponseClass(GuestCommentAgentResponse.class)
                .setServiceListener(mCommentAgentServiceListener);

        mUi.loadData(mCommentAgentBuilder.build(), true);
    }

    /**
     * 请求获取评论语数据
     */
    private OnServiceListener<GetAgentCommentTagByAgentResponse> mServiceListener =
            new OnServiceListener<GetAgentCommentTagByAgentResponse>() {
                @Override
                public void onServiceSuccess(GetAgentCommentTagByAgentResponse response, String tag) {
                    // A null response is dropped with no UI call; a refused reply or one without
                    // data calls onErrorService, which carries no message, the same as a transport
                    // failure.
                    if (response != null) {
                        if (response.succeeded() && response.data != null) {
                            mUi.loadAllCommentTagSucceed(response);
                        } else {
                            mUi.onErrorService();
                        }
                    }
                }

                @Override
                public void onServiceFail(LFServiceError e, String message) {
                    super.onServiceFail(e, message);
                    mUi.onErrorService();
                }
            };

    /**
     * 评价请求接口
     */
    private OnServiceListener<GuestCommentAgentResponse> mCommentAgentServiceListener =
            new OnServiceListener<GuestCommentAgentResponse>() {
                @Override
                public void onServiceSuccess(GuestCommentAgentResponse response, String tag) {
                    if (response.succeeded()) {
                        // The server's message is passed on both for success and refusal; only a
                        // transport failure substitutes the fixed load-failed text.
                        mUi.commentAgentSucceed(response.getMessage());
                    } else {
                        mUi.commentServiceFailed(response.getMessage());
                    }
                }

                @Override
                public void onServiceFail(LFServiceError e, String message) {
                    super.onServiceFail(e, message);
                    mUi.commentServiceFailed(mContext.getString(R.string.net_loading_failed));
                }
            };

}
