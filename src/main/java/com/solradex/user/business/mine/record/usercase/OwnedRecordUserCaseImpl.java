/*
 * Loads pages of the current user's owned-house records in the current city, ten per page, and
 * accumulates them across pages. loadOwnedRecordList stores the page index and callback, then
 * sends the request through the caller's UI or through LFServiceOps. The listener hands successful
 * data to processListServerResponse, which clears the list on page 0, converts the usable records
 * and reports the whole list with an all-loaded flag through the reused ListDataResponse. A failed
 * status goes to onFailed, while network failures reach only the base listener.
 */
package com.solradex.user.business.mine.record.usercase;

import com.solradex.business.city.LFCity;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.request.OwnedHouseRecordRequest;
import com.solradex.net.business.response.OwnedHouseRecordResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseRequest;
import com.solradex.user.business.usecase.UserCaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OwnedRecordUserCaseImpl extends OwnedRecordUserCase {

    /**
     * Records accumulated since the last page-0 load; the same instance is handed out in every
     * response.
     */
    public List<OwnedRecordBizModel> mRecordListData;
    private int mPageId;
    private int mPageSize;

    private ListDataResponse mOwnedRecordBizModel;
    private UserCaseCallBack<ListDataResponse> mLoadListCallBack;

    public OwnedRecordUserCaseImpl() {
        this.mRecordListData = new ArrayList<>();
        this.mOwnedRecordBizModel = new ListDataResponse();
        // This page size is sent to the server and also serves as the end-of-list threshold, and
        // getPageSize exposes it to callers.
        this.mPageSize = 10;
    }

    @Override
    public void loadOwnedRecordList(ListDataRequest request) {
        // mPageId is kept so processListServerResponse knows whether to clear the list when the
        // response arrives.
        this.mPageId = request.pageId;
        this.mLoadListCallBack = request.getUserCaseCallBack();
        if (request.getIui() != null) {
            request.getIui().loadData(createLoadListReqModel(request), true);
        } else {
            LFServiceOps.loadDataNoSafe(createLoadListReqModel(request));
        }
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    private LFServiceReqModel createLoadListReqModel(ListDataRequest request) {
        OwnedHouseRecordRequest req = new OwnedHouseRecordRequest();
        req.guestId = LFUserInfoOps.getUserId();
        req.cityId = LFCity.getNowCityId();
        req.pageId = request.pageId;
        req.pageSize = mPageSize;

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(req).setResponseClass(OwnedHouseRecordResponse.class).setProcessServiceError(true)
                .setShowCoverProgress(request.showCoverProgress).setServiceListener(listDataServiceListener);

        return builder.build();
    }

    /**
     * A null list still calls onSucceed with the current records and onAllLoad false. The size
     * check uses the raw count before filtering, so a page of 10 with 2 unusable records adds 8
     * and still reports onAllLoad false.
     */
    private void processListServerResponse(List<OwnedHouseRecordResponse.ResponseModel> listData) {
        boolean isAllLoad = false;
        if (listData != null) {
            if (mPageId == 0) {
                mRecordListData.clear();
            }

            if (listData.size() < mPageSize) {
                isAllLoad = true;
            }

            for (OwnedHouseRecordResponse.ResponseModel responseModel : listData) {
                if (responseModel.simpleAgent != null && responseModel.houseList != null
                        && !responseModel.houseList.isEmpty()) {
                    AgentBasicsModel basicsModel = responseModel.simpleAgent;
                    // Records with an empty houseList are skipped above.
                    HouseItem houseItem = responseModel.houseList.get(0);
                    // Set only for records that own more than one house, for example amount 2 or
                    // more.
                    boolean showTag = responseModel.amount > 1;
                    OwnedRecordBizModel model = OwnedRecordBizModel.createOwnedRecordBizModel(basicsModel, houseItem, true, showTag);
                    mRecordListData.add(model);
                }
            }
        }

        // The same ListDataResponse object is refilled for every page rather than created anew.
        if (mLoadListCallBack != null) {
            mOwnedRecordBizModel.bizModelList = mRecordListData;
            mOwnedRecordBizModel.onAllLoad = isAllLoad;
            mLoadListCallBack.onSucceed(mOwnedRecordBizModel);
        }
    }

    private OnServiceListener listDataServiceListener = new OnServiceListener<OwnedHouseRecordResponse>() {
        @Override
        public void onServiceSuccess(OwnedHouseRecordResponse ownedHouseRecordResponse, String s) {
            // A success status with null data is still reported as a success through
            // processListServerResponse.
            if (ownedHouseRecordResponse.succeeded()) {
                processListServerResponse(ownedHouseRecordResponse.data);
            } else {
                mLoadListCallBack.onFailed(ownedHouseRecordResponse.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            // Network errors are not passed to mLoadListCallBack, so the caller gets no onFailed
            // call for them.
            super.onServiceFail(lfServiceError, s);
        }
    };

    /**
     * bizModelList is the accumulated list, not just the latest page, and onAllLoad marks a short
     * final page.
     */
    public static class ListDataResponse extends UserCaseResponse {
        public List<OwnedRecordBizModel> bizModelList;
        public boolean onAllLoad;
    }

    /**
     * Only pageId and showCoverProgress are read; the page size sent comes from mPageSize.
     */
    public static class ListDataRequest extends UserCaseRequest {
        public int pageId;
        public int pageSize;
        public boolean showCoverProgress;
    }

}
