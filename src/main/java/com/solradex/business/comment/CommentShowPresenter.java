/*
 * Loads the first page of an estate's comments and sends the user's votes on single comments.
 * firstLoadData stores the estate id, resets page and type, and sends the list request.
 * mListListener reports the outcome to the UI, using the type and page held in the fields when the
 * reply arrives. setZanItemClick changes the vote flags and counts on the comment model before the
 * vote request goes out, and nothing is done with the vote reply, so the local change stands
 * either way.
 */
package com.solradex.business.comment;

import com.solradex.base.common.LFApplication;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.EstateCommentGroupModel;
import com.solradex.net.business.request.UpOrDownEstateCommentRequest;
import com.solradex.net.business.response.GetEstateCommentListResponse;
import com.solradex.net.business.response.UpOrDownEstateCommentResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.servicemodel.request.GetEstateCommentListRequest;

/**
 * Loads an estate's comments for the comment block (the first page, 20 rows) and sends the
 * user's up/down votes.
 */
public class CommentShowPresenter extends Presenter {
    /**
     * Each list request asks for this many rows; the offset is page times this size.
     */
    private static final int PAGE_SIZE = 20;

    private final ICommentShowUI ui;
    private ICommentShowUI.Type type;
    /**
     * Only firstLoadData sets this, always to 0, so the offset sent is 0 and only the first 20
     * comments are asked for.
     */
    private int page;
    private String id;

    public CommentShowPresenter(ICommentShowUI ui) {
        this.ui = ui;
    }

    public void firstLoadData(String id) {
        this.id = id;
        page = 0;
        type = ICommentShowUI.Type.FIRST;
        GetEstateCommentListRequest request = new GetEstateCommentListRequest();
        request.setOffset(page * PAGE_SIZE);
        request.setPageSize(PAGE_SIZE);
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setSubEstateId(this.id);
        LFServiceReqModel.Builder<GetEstateCommentListResponse> req = new LFServiceReqModel.Builder<>();
        req.setRequest(request).setResponseClass(GetEstateCommentListResponse.class).setServiceListener(mListListener);
        // The UI is passed along with the request, and the reply arrives on mListListener.
        LFServiceOps.loadData(req.build(), ui);
    }

    private OnServiceListener<GetEstateCommentListResponse> mListListener = new OnServiceListener<GetEstateCommentListResponse>() {
        @Override
        public void onServiceSuccess(GetEstateCommentListResponse response, String token) {
            EstateCommentGroupModel data = response.getData();
            // A reply that reports failure or carries no data is passed on like a failed request:
            // success false, null list and a total of 0. A null amount is reported as 0.
            if (response.succeeded() && data != null) {
                ui.loadDataFinish(type, page, true, data.getCommentList(),
                        data.getAmount() == null ? 0 : data.getAmount());
            } else {
                ui.loadDataFinish(type, page, false, null, 0);
            }
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String message) {
            ui.loadDataFinish(type, page, false, null, 0);
        }
    };

    /**
     * Position 0 toggles the user's up vote (sent as comment type 2), any other position the down
     * vote (type 3). The counts on the model change at once; a vote against an active opposite
     * vote is refused with a toast.
     */
    public void setZanItemClick(int position, EstateCommentGroupModel.GuestEstateCommentModel model) {
        // Example: an up tap on a comment with isUp 0 and isDown 1 shows the toast and changes
        // nothing. With both flags 0, it sets isUp to 1 and raises upAmount by one.
        if (position == 0 && flag(model.isUp) == 0 && flag(model.isDown) == 1) {
            ToastUtil.show(LFApplication.getInstance(), "先取消踩才能赞哦");
            return;
        }
        if (position != 0 && flag(model.isDown) == 0 && flag(model.isUp) == 1) {
            ToastUtil.show(LFApplication.getInstance(), "先取消赞才能踩哦");
            return;
        }
        if (position == 0) {
            // The flag toggles: 0 or null becomes 1, and any other value becomes 0.
            model.isUp = flag(model.isUp) == 0 ? 1 : 0;
            model.upAmount = countAfterToggle(model.upAmount, model.isUp.intValue() == 1);
            // The same comment type is sent whether the vote is being set or cleared.
            postCommentUpDown(model.pkid, 2);
        } else {
            model.isDown = flag(model.isDown) == 0 ? 1 : 0;
            model.downAmount = countAfterToggle(model.downAmount, model.isDown.intValue() == 1);
            postCommentUpDown(model.pkid, 3);
        }
    }

    /**
     * A null count starts from 0 and the result never goes below 0. Example: 0 with the vote
     * cleared stays 0; 5 with the vote set gives 6.
     */
    private long countAfterToggle(Long amount, boolean selected) {
        long count = amount == null ? 0 : amount;
        return selected ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * A null flag counts as 0.
     */
    private int flag(Number value) {
        return value == null ? 0 : value.intValue();
    }

    private void postCommentUpDown(Long commentId, int commentType) {
        UpOrDownEstateCommentRequest request = new UpOrDownEstateCommentRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setCommentId(commentId);
        request.setCommentType(commentType);
        LFServiceReqModel.Builder<UpOrDownEstateCommentResponse> req = new LFServiceReqModel.Builder<>();
        req.setRequest(request).setResponseClass(UpOrDownEstateCommentResponse.class)
                .setServiceListener(new OnServiceListener<UpOrDownEstateCommentResponse>() {
                    // The reply body is not read.
                    @Override
                    public void onServiceSuccess(UpOrDownEstateCommentResponse response, String token) {
                    }
                });
        LFServiceOps.loadData(req.build(), ui);
    }
}
