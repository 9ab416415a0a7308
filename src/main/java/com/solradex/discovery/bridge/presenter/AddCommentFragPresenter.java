/*
 * Submits an article comment to the service and reports the outcome with toasts. addComment builds
 * the request and sends it through LFServiceOps, and the single listener field handles the reply.
 * On success the response status is also posted on the default EventBus. The UI object is passed
 * to the loader but gets no callbacks of its own.
 */
package com.solradex.discovery.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.discovery.bridge.iui.IDiscoveryAddCommentFragUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.discovery.DiscoveryAddCommentRequest;
import com.solradex.net.business.response.discovery.DiscoveryAddCommentResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

import de.greenrobot.event.EventBus;

public class AddCommentFragPresenter extends Presenter {
    private Context mContext;
    private IDiscoveryAddCommentFragUI mUi;

    public AddCommentFragPresenter(Context context, IDiscoveryAddCommentFragUI ui) {
        this.mContext = context;
        this.mUi = ui;
    }

    /**
     * 提交评论
     *
     * @param articleId      文章id
     * @param commentContent 评论内容
     */
    public void addComment(final long articleId, final String commentContent) {
        DiscoveryAddCommentRequest request = new DiscoveryAddCommentRequest();
        request.articleId = articleId;
        // guestId is filled in only for a logged-in user, otherwise the request keeps its default
        // value.
        if (LFUserInfoOps.isUserLogin()) {
            request.guestId = LFUserInfoOps.getUserId();
        }
        request.commentContent = commentContent;

        LFServiceReqModel.Builder<DiscoveryAddCommentResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(DiscoveryAddCommentResponse.class)
                .setServiceListener(mServiceListener).setProcessServiceError(true);
        LFServiceOps.loadDataNoSafe(builder.build(), mUi, true);
    }

    private OnServiceListener<DiscoveryAddCommentResponse> mServiceListener = new OnServiceListener<DiscoveryAddCommentResponse>() {
        @Override
        public void onServiceSuccess(DiscoveryAddCommentResponse dataModel, String source) {
            // A null reply produces no toast and no event.
            if (dataModel != null) {
                if (dataModel.succeeded()) {
                    // Posting the status object notifies every subscriber of that type on the
                    // default bus that a comment was added.
                    EventBus.getDefault().post(dataModel.getStatus());
                    ToastUtil.show(mContext, "评论成功");
                } else {
                    ToastUtil.show(mContext, "评论失败");
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String source) {
            // Base handling runs first, then the service's error message is toasted.
            super.onServiceFail(error, source);
            ToastUtil.show(mContext, error.getErrorMsg());
        }
    };
}
