/*
 * Runs the two network calls behind the favourites screen: fetching a page of a guest's favourited
 * rentals and removing one favourite. Each public method stores the caller's callback and submits
 * an LFServiceReqModel through LFServiceOps.loadData. The response listener then turns the result
 * into a UserCaseResponse or an error message. Pages build up in one long-lived
 * RentCollectCaseResponse, so each list success hands back every item loaded so far, not only the
 * new page.
 */
package com.zenrefen.rent.business.collect;

import com.zenrefen.rent.business.usecase.UserCaseCallBack;
import com.zenrefen.rent.business.usecase.UserCaseRequest;
import com.zenrefen.rent.business.usecase.UserCaseResponse;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.RentListItem;
import com.solradex.net.business.request.rent.RentCollectListRequest;
import com.solradex.net.business.request.rent.RentUnCollectRequest;
import com.solradex.net.business.response.rent.RentCollectResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房收藏列表相关业务逻辑用例
 */

public class RentCollectUseCaseImpl extends RentCollectUseCase {

    /**
     * Reused across calls; its houseItems grows page by page and is emptied only when page 0
     * succeeds.
     */
    private RentCollectCaseResponse mGetListResponse = new RentCollectCaseResponse();
    private UserCaseCallBack mRentListUseCaseCallBack;
    private UserCaseCallBack mDeleteHouseCaseCallBack;
    /**
     * Page index of the latest list request; the list listener reads it to decide whether to clear
     * the items already collected.
     */
    private int mPageId;

    @Override
    public void loadRentCollectList(RentCollectCaseRequest caseRequest) {
        // Only one callback and one page index are held, so a new call replaces those that a
        // still-pending response will use.
        mRentListUseCaseCallBack = caseRequest.getUserCaseCallBack();
        mPageId = caseRequest.getPageId();
        LFServiceOps.loadData(createRentCollectList(caseRequest.getGuestId()), caseRequest.getIui());
    }
    private LFServiceReqModel createRentCollectList(long guestId) {
        RentCollectListRequest request = new RentCollectListRequest();
        request.guestId = guestId;
        // The page index is sent as startIndex, with a fixed page size of 20.
        request.startIndex = mPageId;
        request.pageSize = 20;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(RentCollectResponse.class)
                .setServiceListener(mGetCollectServiceListener)
                .setBizName(4)
                .setProcessServiceError(true);
        return builder.build();
    }
    private OnServiceListener<RentCollectResponse> mGetCollectServiceListener = new OnServiceListener<RentCollectResponse>() {
        @Override
        public void onServiceSuccess(RentCollectResponse response, String implName) {
            if (response.succeeded()) {
                //刷新
                if (mPageId == 0){
                    // Page 0 means a fresh load or refresh, so earlier pages are discarded before
                    // the new data is added.
                    mGetListResponse.houseItems.clear();
                }
                //更新响应参数
                if (response.data != null && response.data.size() > 0){
                    mGetListResponse.houseItems.addAll(response.data);
                    // A page shorter than the 20 requested marks the end: 20 rows keep paging
                    // open, while 7 rows or an empty page close it.
                    mGetListResponse.loadAll = response.data.size() < 20;
                }
                else {mGetListResponse.loadAll = true;}
                //回调
                mRentListUseCaseCallBack.onSucceed(mGetListResponse);
            }
            else {
                //获取列表失败，mPageId--
                if (mPageId > 0 && mPageId > 0){
                    // Steps the stored index back after a failed page, never below 0.
                    mPageId = mPageId - 1;
                }
                mRentListUseCaseCallBack.onFailed(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String implName) {
            super.onServiceFail(error, implName);
            //获取列表失败，mPageId--
            if (mPageId > 0){
                mPageId = mPageId - 1;
            }
            // Transport failures report a fixed message instead of server text.
            mRentListUseCaseCallBack.onFailed("网络异常");
        }
    };

    @Override
    public void deleteCollectFromService(RentDeleteCaseRequest caseRequest) {
        mDeleteHouseCaseCallBack = caseRequest.getUserCaseCallBack();
        LFServiceOps.loadData(createDeleteReqModel(caseRequest.getGuestId(), caseRequest.getHouseId()), caseRequest.getIui());
    }
    private LFServiceReqModel createDeleteReqModel(long guestId, long houseId) {
        RentUnCollectRequest req = new RentUnCollectRequest();
        req.setGuestId(guestId);
        req.setRentHouseId(houseId);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        // Shows a covering progress indicator while the removal is in flight.
        builder.setRequest(req).setShowCoverProgress(true)
                .setResponseClass(LFBaseResponse.class)
                .setBizName(4)
                .setServiceListener(new OnServiceListener<LFBaseResponse>() {
                    @Override public void onServiceSuccess(LFBaseResponse response, String implName) {
                        if (response.succeeded()) {
                            // Only the server message is passed on, not the house id, so the
                            // caller must remember which item was removed.
                            UserCaseResponse deleteResponse = new UserCaseResponse();
                            deleteResponse.message = response.getMessage();
                            //请求成功回调
                            mDeleteHouseCaseCallBack.onSucceed(deleteResponse);
                        }
                        else {
                            //请求失败回调
                            mDeleteHouseCaseCallBack.onFailed(response.getMessage());
                        }
                    }

                    @Override public void onServiceFail(LFServiceError error, String implName) {
                        super.onServiceFail(error, implName);
                        mDeleteHouseCaseCallBack.onFailed("网络异常");
                    }
                });
        return builder.build();
    }


    /**
     * 租房收藏列表 - request
     */
    public static class RentCollectCaseRequest extends UserCaseRequest{

        private int pageId;

        public int getPageId() {
            return pageId;
        }

        public RentCollectCaseRequest setPageId(int pageId) {
            this.pageId = pageId;
            return this;
        }
    }

    /**
     * 租房收藏列表 - response
     */
    public static class RentCollectCaseResponse extends UserCaseResponse {
        /**
         * Created here, so the listener can clear and extend it without a null check.
         */
        public List<RentListItem> houseItems = new ArrayList<>();
        public boolean loadAll;
    }


    /**
     * 删除收藏 - request
     */
    public static class RentDeleteCaseRequest extends UserCaseRequest {
        private long houseId;

        public long getHouseId() {
            return houseId;
        }

        public RentDeleteCaseRequest setHouseId(long houseId) {
            this.houseId = houseId;
            return this;
        }
    }

}
