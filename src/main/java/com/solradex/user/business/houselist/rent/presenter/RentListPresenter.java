/*
 * Drives the rent list screen: each user action asks RentListServiceHelper for a request, and
 * loadRentList passes it, with a shared response listener, to the UI to run. The listener counts
 * the houses received since the last offset-0 request and reports whether that count has reached
 * the server total, so the UI can tell when paging is finished. A separate guess-you-like request
 * reports its items, or null on failure, through the same UI.
 */
package com.solradex.user.business.houselist.rent.presenter;

import com.solradex.base.config.LFAppConfig;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.net.business.request.renthouse.RentGuessLikeRequest;
import com.solradex.net.business.request.renthouse.RentHouseListRequest;
import com.solradex.net.business.response.rent.RentGuessLikeResponse;
import com.solradex.net.business.response.rent.RentHouseListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.houselist.rent.helper.RentListServiceHelper;
import com.solradex.user.business.houselist.rent.ui.IRentListUi;

import java.util.ArrayList;
import java.util.List;

public class RentListPresenter extends Presenter {

    private RentListServiceHelper helper;
    private IRentListUi ui;
    /**
     * Number of list items received since the last request with offset 0; it is compared with the
     * server total to decide isAll.
     */
    private int houseCount = 0;

    private OnServiceListener<RentHouseListResponse> listener = new OnServiceListener<RentHouseListResponse>() {
        @Override
        public void onServiceSuccess(RentHouseListResponse response, String msg) {
            // An unsuccessful response goes to serviceFailed with the server's message.
            if (response.succeeded()) {
                List<RentHouseItemModel> models = new ArrayList<RentHouseItemModel>();
                long total = 0;
                // Missing data or a missing entity list gives an empty list and total 0; a null
                // total also counts as 0.
                if (response.data != null && response.data.getRentHouseEntities() != null) {
                    models.addAll(response.data.getRentHouseEntities());
                    houseCount += response.data.getRentHouseEntities().size();
                    total = response.data.getTotal() != null ? response.data.getTotal() : 0;
                }
                // isAll example: a total of 25 in pages of 10 gives counts of 10, 20 and 25, so
                // only the third call reports true.
                ui.loadDataSucceed(models, total, houseCount == total);
            } else {
                ui.serviceFailed(response.getMessage());
            }
        }
    };

    public RentListPresenter(IRentListUi ui) {
        this.ui = ui;
        this.helper = new RentListServiceHelper();
    }

    public boolean isLoadMore() {
        // True once load-more has moved the helper's offset past 0.
        return helper.getOffset() > 0;
    }

    public void onFirstLoad() {
        loadRentList(helper.getLoadFirstRequest());
    }

    public void onRefresh() {
        loadRentList(helper.getRefreshListRequest());
    }

    public void onLoadMore() {
        loadRentList(helper.getLoadMoreRequest());
    }

    public void onRetry() {
        loadRentList(helper.getLoadOnRetryRequest());
    }

    public void onFilter() {
        loadRentList(helper.getLoadSearchFilterRequest());
    }

    public void onSort(int orderType) {
        // The order type is stored first so that the sort request picks it up.
        helper.setOrderType(orderType);
        loadRentList(helper.getLoadSortRequest());
    }

    public void onSearch() {
        loadRentList(helper.getLoadSearchFilterRequest());
    }

    public void onClearSearch() {
        loadRentList(helper.getLoadFirstRequest());
    }

    public int getOrderType() {
        return helper.getOrderType();
    }

    private void loadRentList(RentHouseListRequest request) {
        // An offset of 0 starts a new list, so the running count restarts before the response
        // arrives.
        if(request.getOffset() == 0) {
            houseCount = 0;
        }
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(RentHouseListResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(false).setBizName(4)
                .setServiceListener(listener);
        ui.loadData(builder.build(), true);
    }

    public void loadGuessYouLikeHouseList(int cityid) {
        RentGuessLikeRequest request = new RentGuessLikeRequest();
        // The request identifies the device by its ID and carries the given city.
        request.guid = LFAppConfig.getDeviceID();
        request.cityId = cityid;

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(RentGuessLikeResponse.class)
                .setBizName(4)
                .setServiceListener(new OnServiceListener<RentGuessLikeResponse>() {
                    @Override
                    public void onServiceSuccess(RentGuessLikeResponse response, String msg) {
                        if (response.succeeded()) {
                            ui.loadGuessLikeSucceed(response.getData());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        super.onServiceFail(error, msg);
                        ui.loadGuessLikeSucceed(null);
                    }
                });
        ui.loadData(builder.build(), true);
    }
}
