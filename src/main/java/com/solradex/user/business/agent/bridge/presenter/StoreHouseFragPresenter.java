/*
 * Loads a store's house list page by page, attaching the device location when one is cached.
 * loadHouseListPre makes sure a location has been tried before each request. The listener records
 * whether the last page looks like the end.
 */
package com.solradex.user.business.agent.bridge.presenter;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.store.StoreHouseListRequest;
import com.solradex.net.business.response.store.StoreHouseListResponse;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.SMapLocationCallback;
import com.solradex.plug.core.model.SMapLocation;
import com.solradex.user.business.agent.bridge.iui.IStoreHouseFragUi;

public class StoreHouseFragPresenter extends Presenter {
    private IStoreHouseFragUi ui;

    private int offset = 0;
    private int pageSize = 20;

    private boolean loadAll = false;
    private int storeId = 0;

    public StoreHouseFragPresenter(IStoreHouseFragUi ui) {
        this.ui = ui;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public boolean isAllLoad() {
        return loadAll;
    }

    public void loadMore() {
        // Advances the offset by pageSize (20) before loading, so the pages start at 0, 20, 40.
        offset += pageSize;
        loadHouseListPre();
    }

    public void loadHouseListPre() {
        // With a cached location the request goes out at once. Otherwise it starts locating and
        // sends the request when locating ends, whether it succeeded or failed, so the list loads
        // even without a location.
        if (Plugs.getInstance().createMapPlug().getCacheLocation() != null) {
            loadHouseList();
        } else {
            Plugs.getInstance().createMapPlug().startLocation(new SMapLocationCallback() {
                @Override
                public void onLocationSuccess(SMapLocation location) {
                    loadHouseList();
                }

                @Override
                public void onLocationFail(String errorMessage) {
                    loadHouseList();
                }
            });
        }
    }

    private void loadHouseList() {
        StoreHouseListRequest request = new StoreHouseListRequest();
        request.offset = offset;
        request.storeId = storeId;
        request.pageSize = pageSize;

        // Read again here because the location callback may have filled the cache in the meantime.
        // With no location, the coordinates stay unset.
        SMapLocation location = Plugs.getInstance().createMapPlug().getCacheLocation();
        if (location != null) {
            request.localLon = String.valueOf(location.getLongitude());
            request.localLat = String.valueOf(location.getLatitude());
        }
        LFServiceReqModel.Builder<StoreHouseListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(StoreHouseListResponse.class).setServiceListener(listener).setProcessServiceError(true);
        ui.loadData(builder.build(), true);
    }

    private OnServiceListener<StoreHouseListResponse> listener = new OnServiceListener<StoreHouseListResponse>() {
        @Override
        public void onServiceSuccess(StoreHouseListResponse responseModel, String isCache) {
            if (responseModel.succeeded() && responseModel.getData() != null) {
                // The list counts as fully loaded when a page has fewer than 10 items: 7 gives
                // true and 12 gives false. Failed or empty responses leave loadAll unchanged.
                loadAll = responseModel.getData().size() < 10;
                ui.loadListSucceed(responseModel.getData());
            }
        }
    };
}
