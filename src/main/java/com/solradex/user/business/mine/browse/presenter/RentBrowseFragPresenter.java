/*
 * Loads browsed rental listings page by page for its UI. onRefresh resets the page index to 0 and
 * loadMore advances it; both build a request with that index as offset and hand it to the UI's
 * loadData. Unlike the other browse presenters, it keeps no accumulated list: each successful
 * response delivers only that page's items. isLoadMore tells whether the current page comes after
 * the first, which separates replacing the list from appending to it.
 */
package com.solradex.user.business.mine.browse.presenter;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.net.business.request.renthouse.RentBrowseListRequest;
import com.solradex.net.business.response.rent.RentBrowseListResponse;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.mine.browse.ui.IRentBrowseFragUI;

import java.util.ArrayList;
import java.util.List;

public class RentBrowseFragPresenter extends Presenter {

    private IRentBrowseFragUI ui;
    private int pageId;

    public RentBrowseFragPresenter(IRentBrowseFragUI ui) {
        this.ui = ui;
    }

    public void onRefresh() {
        pageId = 0;
        loadRentBrowseList();
    }

    public void loadMore() {
        pageId++;
        loadRentBrowseList();
    }

    /**
     * Page 0 gives false; any page reached through loadMore gives true.
     */
    public boolean isLoadMore() {
        return pageId > 0;
    }

    public void loadRentBrowseList() {
        RentBrowseListRequest request = new RentBrowseListRequest();
        request.offset = pageId;

        LFServiceReqModel.Builder<RentBrowseListResponse> builder = new LFServiceReqModel.Builder<>();
        LFServiceReqModel model = builder.setRequest(request)
                .setResponseClass(RentBrowseListResponse.class)
                .setServiceListener(mListener)
                .setBizName(4)
                .setProcessServiceError(true)
                .build();

        ui.loadData(model, true);
    }

    private OnServiceListener<RentBrowseListResponse> mListener = new OnServiceListener<RentBrowseListResponse>() {
        @Override
        public void onServiceSuccess(RentBrowseListResponse response, String serviceName) {
            if (response.succeeded()) {
                List<RentHouseItemModel> houseItemModels = new ArrayList<>();
                // A null data list becomes an empty page, which then reports noMoreData as true.
                if (response.data != null) {
                    houseItemModels.addAll(response.data);
                }

                // Fewer than 10 items ends paging: 4 items give true, and 10 give false.
                boolean noMoreData = houseItemModels.size() < 10;
                ui.loadDataSucceed(houseItemModels, noMoreData);

            } else {
                ui.loadDataFailed(response.getMessage());
            }
        }
    };
}
