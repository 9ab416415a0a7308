/*
 * Loads a sub-estate's comment list in pages of 20 and toggles up or down votes on single
 * comments. firstLoadData, refreshData and loadMoreData set page, type and the loading flags, then
 * call postCommentList. The shared listener clears mLoading, recomputes mLoadFinish and passes the
 * page, type and list to the UI. Vote clicks change the comment model locally first, then send the
 * vote without acting on the reply.
 */
package com.solradex.user.bridge.presenter;

import com.solradex.base.common.LFApplication;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.ICommentShowUI;
import com.solradex.user.business.model.EstateCommentGroupModel;
import com.solradex.user.business.servicemodel.request.GetEstateCommentListRequest;
import com.solradex.user.business.servicemodel.request.UpOrDownEstateCommentRequest;
import com.solradex.user.business.servicemodel.response.GetEstateCommentListResponse;
import com.solradex.user.business.servicemodel.response.UpOrDownEstateCommentResponse;

public class CommentShowPresenter extends Presenter {
    /**
     * Zero-based page index, multiplied by 20 to form the request offset.
     */
    private int page;
    private ICommentShowUI.Type type;
    /**
     * Set when a list request starts and cleared when either listener callback runs.
     */
    private boolean mLoading;
    /**
     * Set to true when a first or refresh load starts and recomputed only on a successful
     * response.
     */
    private boolean mLoadFinish;
    private ICommentShowUI ui;
    /**
     * Stored by firstLoadData and reused by refreshData and loadMoreData, so firstLoadData must
     * run first.
     */
    private String id;

    public CommentShowPresenter(ICommentShowUI ui) {
        this.ui = ui;
    }

    public void postCommentList(String id) {
        GetEstateCommentListRequest request = new GetEstateCommentListRequest();
        // The offset counts items, e.g. page 2 requests from item 40.
        request.setOffset(page * 20);
        request.setPageSize(20);
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setSubEstateId(id);
        LFServiceReqModel.Builder req = new LFServiceReqModel.Builder();
        req.setRequest(request).setResponseClass(
                GetEstateCommentListResponse.class).setServiceListener(
                mServiceListener);
        LFServiceOps.loadData(req.build(), ui);
    }

    private OnServiceListener<GetEstateCommentListResponse> mServiceListener = new OnServiceListener<GetEstateCommentListResponse>() {

        @Override
        public void onServiceSuccess(GetEstateCommentListResponse response,
                String token) {
            mLoading = false;
            if (response.succeeded() && response.getData() != null) {
                // Everything is loaded once the pages fetched so far cover the total amount, e.g.
                // page 1 with amount 35 gives 40 >= 35, finished, while page 0 gives 20 >= 35, not
                // finished.
                mLoadFinish = (page + 1) * 20 >= response.getData()
                        .getAmount().intValue();
                ui.loadDataFinish(type, page, true, response.getData()
                        .getCommentList());
            } else {
                ui.loadDataFinish(type, page, false, null);
                // A failed load-more steps page back so the next loadMoreData asks for the same
                // page again.
                if (type == ICommentShowUI.Type.MORE) {
                    page--;
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String message) {
            mLoading = false;
            ui.loadDataFinish(type, page, false, null);
            if (type == ICommentShowUI.Type.MORE) {
                page--;
            }
        }

    };

    public void postCommentUpDown(Long commentId, int type) {
        UpOrDownEstateCommentRequest request = new UpOrDownEstateCommentRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setCommentId(commentId);
        request.setCommentType(type);
        LFServiceReqModel.Builder req = new LFServiceReqModel.Builder();
        req.setRequest(request).setResponseClass(
                UpOrDownEstateCommentResponse.class).setServiceListener(
                mUpDownServiceListener);
        LFServiceOps.loadData(req.build(), ui);
    }

    private OnServiceListener<UpOrDownEstateCommentResponse> mUpDownServiceListener = new OnServiceListener<UpOrDownEstateCommentResponse>() {

        // The vote reply is ignored; the model was already changed locally in setZanItemClick.
        @Override
        public void onServiceSuccess(UpOrDownEstateCommentResponse response,
                String token) {
        }
    };

    public void firstLoadData(String id) {
        this.id = id;
        page = 0;
        mLoading = true;
        mLoadFinish = true;
        type = ICommentShowUI.Type.FIRST;
        postCommentList(this.id);
    }

    public void refreshData() {
        page = 0;
        mLoading = true;
        mLoadFinish = true;
        type = ICommentShowUI.Type.REFRESH;
        postCommentList(id);
    }

    public void loadMoreData() {
        // The page advances before the request and is rolled back by the listener if the load
        // fails.
        page++;
        mLoading = true;
        type = ICommentShowUI.Type.MORE;
        postCommentList(id);
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoadFinish() {
        return mLoadFinish;
    }

    public void setZanItemClick(int position,
            EstateCommentGroupModel.GuestEstateCommentModel guestEstateCommentModel) {
        // Position 0 toggles the up vote and sends comment type 2; any other position toggles the
        // down vote and sends type 3. The flag flips between 0 and 1, the count follows it through
        // calculateNum, and the request is sent after the local change.
        if (judgeIsZanOrCaiOk(position, guestEstateCommentModel)) {
            if (position == 0) {
                guestEstateCommentModel.isUp = guestEstateCommentModel.isUp
                        .intValue() == 0 ? 1 : 0;
                guestEstateCommentModel.upAmount = calculateNum(
                        guestEstateCommentModel.upAmount,
                        guestEstateCommentModel.isUp.intValue() == 1 ? true
                                : false);
                postCommentUpDown(guestEstateCommentModel.pkid, 2);
            } else {
                guestEstateCommentModel.isDown = guestEstateCommentModel.isDown
                        .intValue() == 0 ? 1 : 0;
                guestEstateCommentModel.downAmount = calculateNum(
                        guestEstateCommentModel.downAmount,
                        guestEstateCommentModel.isDown.intValue() == 1 ? true
                                : false);
                postCommentUpDown(guestEstateCommentModel.pkid, 3);
            }
        }
    }

    /**
     * Adds one when selected, otherwise removes one without going below zero, e.g. 5 selected
     * gives 6 and 0 unselected stays 0.
     */
    private long calculateNum(long amount, boolean selected) {
        if (selected) {
            amount++;
        } else {
            if (amount - 1 >= 0) {
                amount--;
            } else {
                amount = 0;
            }
        }
        return amount;
    }

    /**
     * 判断能否点赞和点踩
     * 
     * @param position
     * @param guestEstateCommentModel
     * @return
     */
    private boolean judgeIsZanOrCaiOk(int position,
            EstateCommentGroupModel.GuestEstateCommentModel guestEstateCommentModel) {
        // Blocks turning on an up vote while a down vote is set, and the reverse, showing a toast
        // and returning false; removing an existing vote is always allowed.
        if (position == 0 && guestEstateCommentModel.isUp.intValue() == 0
                && guestEstateCommentModel.isDown.intValue() == 1) {
            ToastUtil.show(LFApplication.getInstance(), "先取消踩才能赞哦");
            return false;
        }
        if (position == 1 && guestEstateCommentModel.isDown.intValue() == 0
                && guestEstateCommentModel.isUp.intValue() == 1) {
            ToastUtil.show(LFApplication.getInstance(), "先取消赞才能踩哦");
            return false;
        }
        return true;
    }
}
