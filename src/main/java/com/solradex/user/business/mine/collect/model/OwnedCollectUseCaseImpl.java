/*
 * Fetches pages of HouseItem entries and gathers them into one kept OwnedCollectCaseResponse. It
 * drops single entries from that list locally and asks the server to delete one entry by house id
 * and type. A load stores the callback and page in fields. createOwnedCollectList then builds the
 * request, and mGetCollectServiceListener merges the reply using those same fields. removeItem
 * returns the same list that the listener hands to onSucceed. Deletes use a separate callback
 * field and a fresh listener for each request.
 */
package com.solradex.user.business.mine.collect.model;

import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.request.CollectListRequest;
import com.solradex.net.business.request.UnCollectRequest;
import com.solradex.net.business.response.CollectListResponse;
import com.solradex.net.business.response.UnCollectResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseRequest;
import com.solradex.user.business.usecase.UserCaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 真实接口数据的访问
 */

public class OwnedCollectUseCaseImpl extends OwnedCollectUseCase {

    /**
     * Read only at reply time, so a second load made before the first reply arrives sends both
     * results to the newer callback.
     */
    private UserCaseCallBack mOwnedListUseCaseCallBack;
    private UserCaseCallBack mDeleteHouseCaseCallBack;
    /**
     * Shared across all pages and also with removeItem; callers always receive this same instance.
     */
    private OwnedCollectCaseResponse mGetListResponse = new OwnedCollectCaseResponse();
    /**
     * Page sent with the latest request. It is also consulted when that request's reply is merged.
     */
    private int mPageId;
    /**
     * Page size sent to the server; a reply with fewer entries than this ends paging.
     */
    private int mPageSize = 20;

    public static class OwnedCollectCaseRequest extends UserCaseRequest {
        private int pageId;

        public int getPageId() {
            return pageId;
        }

        public OwnedCollectCaseRequest setPageId(int pageId) {
            this.pageId = pageId;
            return this;
        }
    }

    public static class OwnedCollectCaseResponse extends UserCaseResponse {
        public List<HouseItem> houseItems = new ArrayList<>();
        public boolean loadAll;
    }

    public static class OwnedDeleteCaseRequest extends UserCaseRequest {
        private long houseId;
        private int systemHouseType;

        public long getHouseId() {
            return houseId;
        }

        public int getSystemHouseType() {
            return systemHouseType;
        }

        /**
         * The id and the house type are set together because the delete request needs both.
         */
        public OwnedDeleteCaseRequest setHouseId(long houseId, int systemHouseType) {
            this.houseId = houseId;
            this.systemHouseType = systemHouseType;
            return this;
        }
    }

    @Override
    public void loadOwnedCollectList(OwnedCollectCaseRequest request) {
        mOwnedListUseCaseCallBack = request.getUserCaseCallBack();
        mPageId = request.getPageId();
        // Requests go through the UI host's loadData when one is attached; otherwise they go
        // directly to LFServiceOps.loadDataNoSafe.
        if (request.getIui() != null) {
            request.getIui().loadData(createOwnedCollectList(request.getGuestId()), true);
        } else {
            LFServiceOps.loadDataNoSafe(createOwnedCollectList(request.getGuestId()));
        }
    }

    private LFServiceReqModel createOwnedCollectList(long guestId) {
        CollectListRequest request = new CollectListRequest();
        request.guestId = guestId;
        request.pageId = mPageId;
        request.pageSize = mPageSize;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(CollectListResponse.class)
                .setServiceListener(mGetCollectServiceListener)
                .setProcessServiceError(true);
        return builder.build();
    }


    private OnServiceListener<CollectListResponse> mGetCollectServiceListener = new OnServiceListener<CollectListResponse>() {
        @Override
        public void onServiceSuccess(CollectListResponse response, String msg) {
            if (response.succeeded()) {
                // A reply for page 0 discards earlier entries. Replies for other pages add to
                // them.
                if (mPageId == 0) {
                    mGetListResponse.houseItems.clear();
                }

                if (response.getData() != null) {
                    mGetListResponse.houseItems.addAll(response.getData());

                    // For example, 20 entries against mPageSize 20 keep loadAll false, while 7
                    // entries set it true.
                    mGetListResponse.loadAll = response.getData().size() < mPageSize;

                } else {
                    // Missing data also counts as having reached the end.
                    mGetListResponse.loadAll = true;
                }

                mOwnedListUseCaseCallBack.onSucceed(mGetListResponse);
            } else {
                // A refused page moves mPageId back by one without going below zero. For example,
                // page 1 becomes 0.
                if (mPageId > 0) {
                    mPageId--;
                }

                mOwnedListUseCaseCallBack.onFailed(response.getMessage());
            }

        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            super.onServiceFail(error, msg);
            // Unlike the matching listener for new houses, a transport failure here also moves the
            // page back by one, with a floor of zero.
            if (mPageId > 0) {
                mPageId--;
            }
            mOwnedListUseCaseCallBack.onFailed("网络异常");
        }
    };

    @Override
    public List<HouseItem> removeItem(HouseItem item) {
        // Takes the kept list by reference, so the entry is removed from the shared response
        // rather than from a separate list.
        List<HouseItem> houseModels = mGetListResponse.houseItems;
        int house = 0;
        for (; house < houseModels.size(); house++) {
            // Compares house ids with ==. Only the first match is removed, and when there is no
            // match the list is returned unchanged.
            if (houseModels.get(house).getHouseId() == item.getHouseId()) {
                break;
            }
        }

        if (house < houseModels.size()) {
            houseModels.remove(house);
        }

        return houseModels;
    }

    @Override
    public void deleteCollectFromService(OwnedDeleteCaseRequest request) {
        // The listener reads this field when the reply comes back, not when the request is sent.
        mDeleteHouseCaseCallBack = request.getUserCaseCallBack();
        if (request.getIui() != null) {
            request.getIui().loadData(createDeleteReqModel(request.getGuestId(), request.getHouseId(), request.getSystemHouseType()), true);
        } else {
            LFServiceOps.loadDataNoSafe(createDeleteReqModel(request.getGuestId(), request.getHouseId(), request.getSystemHouseType()));
        }
    }


    private LFServiceReqModel createDeleteReqModel(long guestId, long houseId, int systemHouseType) {
        UnCollectRequest request = new UnCollectRequest();
        request.guestId = guestId;
        // The house id is sent as its decimal string, so 1024 becomes "1024".
        request.houseId = String.valueOf(houseId);
        request.systemHouseType = systemHouseType;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setShowCoverProgress(true)
                .setResponseClass(UnCollectResponse.class)
                .setServiceListener(new OnServiceListener<UnCollectResponse>() {
                    @Override
                    public void onServiceFail(LFServiceError e, String topTag) {
                        super.onServiceFail(e, topTag);
                        mDeleteHouseCaseCallBack.onFailed("网络异常");
                    }

                    @Override
                    public void onServiceSuccess(UnCollectResponse response, String topTag) {
                        // Success passes the server message on inside a fresh UserCaseResponse; a
                        // refused reply gives its message to onFailed.
                        if (response.succeeded()) {
                            UserCaseResponse userCaseResponse = new UserCaseResponse();
                            userCaseResponse.message = response.getMessage();
                            mDeleteHouseCaseCallBack.onSucceed(userCaseResponse);
                        } else {
                            mDeleteHouseCaseCallBack.onFailed(response.getMessage());
                        }
                    }

                });
        return builder.build();
    }

}
