/*
 * Loads a store's agents page by page through an offset, passes each page to the UI, and keeps the
 * page's size to tell whether more remain.
 */
package com.solradex.user.business.agent.bridge.presenter;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.store.StoreAgentListRequest;
import com.solradex.net.business.response.store.StoreAgentListResponse;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.agent.bridge.iui.IStoreAgentFragUi;

public class StoreAgentFragPresenter extends Presenter {
    private IStoreAgentFragUi ui;

    /**
     * offset starts at 0 and grows by pageSize with each loadMore; currentSize is the size of the
     * last page received.
     */
    private int offset = 0;
    private int pageSize = 20;
    private int currentSize = 0;

    private int storeId = 0;

    public StoreAgentFragPresenter(IStoreAgentFragUi ui) {
        this.ui = ui;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void loadMore() {
        // The offset moves before the request is sent: 0, then 20, then 40.
        offset += pageSize;
        loadAgentList();
    }

    public boolean isAllLoad() {
        // True when the last page held fewer than pageSize agents: 13 gives true and a full 20
        // gives false. Before any page arrives currentSize is 0, so it returns true.
        return currentSize < pageSize;
    }

    public void loadAgentList() {
        StoreAgentListRequest request = new StoreAgentListRequest();
        request.storeId = storeId;
        request.offset = offset;
        LFServiceReqModel.Builder<StoreAgentListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(StoreAgentListResponse.class)
                .setServiceListener(listener)
                .setProcessServiceError(true);
        ui.loadData(builder.build(), true);
    }

    private OnServiceListener<StoreAgentListResponse> listener = new OnServiceListener<StoreAgentListResponse>() {
        @Override
        public void onServiceSuccess(StoreAgentListResponse responseModel, String isCache) {
            if (responseModel.succeeded()) {
                if (responseModel.getData() != null) {
                    // A succeeded response with null data leaves currentSize as it was.
                    currentSize = responseModel.getData().size();
                    ui.loadListSucceed(responseModel.getData());
                }
            } else {
                ui.serviceFailed(responseModel.getMessage());
            }
        }

    };
}
