/*
 * Drives a paged list of the current user's owned-house records in the current city for a fragment
 * UI. onRefresh resets the page index to 0 and loadMore advances it, then both build an
 * OwnedHouseRecordRequest and hand it to the UI's loadData. The listener turns each successful
 * response into OwnedRecordBizModel items and reports them with an all-loaded flag, or reports the
 * server message on failure. pageId is the only state carried between calls.
 */
package com.solradex.user.business.mine.record.presenter;

import com.solradex.business.city.LFCity;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.request.OwnedHouseRecordRequest;
import com.solradex.net.business.response.OwnedHouseRecordResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.business.mine.record.ui.IRentRecordFragUI;
import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;

import java.util.ArrayList;
import java.util.List;

public class RentRecordFragPresenter extends Presenter {

    /**
     * Zero-based page index sent with each request: onRefresh sets it to 0 and each loadMore adds
     * one.
     */
    private int pageId;
    private IRentRecordFragUI ui;

    public RentRecordFragPresenter(IRentRecordFragUI ui) {
        this.ui = ui;
    }

    public void onRefresh() {
        pageId = 0;
        loadRentRecordList();
    }

    public void loadMore() {
        pageId++;
        loadRentRecordList();
    }

    /**
     * Lets the UI tell an appended page from a refresh: after onRefresh it is false, and after one
     * loadMore (pageId 1) it is true until the next refresh.
     */
    public boolean isLoadMore() {
        return pageId > 0;
    }

    /**
     * Sends the request for the current pageId through the UI without a cover progress, and the
     * result arrives in listDataServiceListener; calling it directly reloads the same page.
     */
    public void loadRentRecordList() {
        OwnedHouseRecordRequest request = new OwnedHouseRecordRequest();
        request.guestId = LFUserInfoOps.getUserId();
        request.cityId = LFCity.getNowCityId();
        request.pageId = pageId;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(OwnedHouseRecordResponse.class).setProcessServiceError(true)
                .setShowCoverProgress(false).setServiceListener(listDataServiceListener);
        ui.loadData(builder.build(), true);
    }

    private OnServiceListener listDataServiceListener = new OnServiceListener<OwnedHouseRecordResponse>() {
        @Override
        public void onServiceSuccess(OwnedHouseRecordResponse ownedHouseRecordResponse, String s) {
            if (ownedHouseRecordResponse.succeeded() && ownedHouseRecordResponse.data != null) {
                // Holds only this page's items, so the UI receives one page per call rather than
                // an accumulated list.
                List<OwnedRecordBizModel> recordListData = new ArrayList<>();
                for (OwnedHouseRecordResponse.ResponseModel responseModel : ownedHouseRecordResponse.data) {
                    // Records without an agent or with a null or empty house list are dropped, so
                    // the list passed on can be shorter than the server's page.
                    if (responseModel.simpleAgent != null && responseModel.houseList != null
                            && !responseModel.houseList.isEmpty()) {
                        AgentBasicsModel basicsModel = responseModel.simpleAgent;
                        // Only the first house is shown; empty house lists are dropped above.
                        HouseItem houseItem = responseModel.houseList.get(0);
                        // Marks records that own more than one house: amount 3 gives true, amount
                        // 1 gives false.
                        boolean showTag = responseModel.amount > 1;
                        OwnedRecordBizModel model =
                                OwnedRecordBizModel.createOwnedRecordBizModel(basicsModel, houseItem, true, showTag);
                        recordListData.add(model);
                    }
                }
                // fewer than 10 items means everything has been loaded
                ui.loadDataSucceed(recordListData, ownedHouseRecordResponse.data.size() < 10);
            } else {
                // Also taken when the status is success but data is null, so that case reaches the
                // UI as a failure.
                ui.loadDataFailed(ownedHouseRecordResponse.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            // Network errors go only to the base listener, and the UI gets no loadDataFailed call
            // here.
            super.onServiceFail(lfServiceError, s);
        }
    };
}
