/*
 * Drives the browse history of owner-listed houses. refreshList resets the page to 0 and loadMore
 * advances it; both build a request whose offset is the page index and hand it to the UI's
 * loadData. The listener merges the non-null items of each successful page into one accumulated
 * list and returns it to the UI. Any other outcome reports the response message. Clicking an item
 * opens the house detail screen with the house id and the system house type.
 */
package com.solradex.user.business.mine.browse.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.request.OwnedBrowseListRequest;
import com.solradex.net.business.response.OwnedBrowseListResponse;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.mine.browse.ui.IOwnedBrowseFragUI;

import java.util.ArrayList;
import java.util.List;

public class OwnedBrowseFragPresenter extends Presenter {

    private int mPageId = 0;
    private Context mContext;
    private IOwnedBrowseFragUI mOwnedScanFragUi;
    /**
     * Holds every page loaded since the last refresh; the UI receives this same instance on each
     * success.
     */
    private List<HouseItem> mHouseList = new ArrayList<>();

    public OwnedBrowseFragPresenter(Context context, IOwnedBrowseFragUI ownedScanFragUi) {
        mContext = context;
        mOwnedScanFragUi = ownedScanFragUi;
    }

    public void refreshList() {
        mPageId = 0;
        loadCollectRecordList();
    }

    public void loadMore() {
        mPageId++;
        loadCollectRecordList();
    }

    public void processItemOnClick(HouseItem houseItem){
        startDetailActivity(houseItem);
    }

    public void startDetailActivity(HouseItem houseItem) {
        Intent intent = new Intent(mContext, HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen is given both keys: the long house id and the system house type.
        bundle.putLong("key_house_id", houseItem.getHouseId());
        bundle.putInt("system_house_type", houseItem.getSystemHouseType());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public void backToMap() {
        SMapIRModel mapIRModel = new SMapIRModel();
        mapIRModel.setBizType(0);
        Plugs.getInstance().createMapPlug().startHouseMapActivity(mContext, mapIRModel, -1);
    }

    public void loadCollectRecordList() {
        OwnedBrowseListRequest request = new OwnedBrowseListRequest();
        // The offset field carries the page index, not an item count: the third page sends 2.
        request.offset = mPageId;

        LFServiceReqModel.Builder<OwnedBrowseListResponse> builder = new LFServiceReqModel.Builder<>();
        LFServiceReqModel serviceReqModel = builder.setRequest(request)
                .setResponseClass(OwnedBrowseListResponse.class)
                .setServiceListener(mListener)
                .setProcessServiceError(true)
                .build();

        mOwnedScanFragUi.loadData(serviceReqModel, true);

    }

    private OnServiceListener<OwnedBrowseListResponse> mListener = new OnServiceListener<OwnedBrowseListResponse>() {
        @Override
        public void onServiceSuccess(OwnedBrowseListResponse response, String serviceName) {
            // A null data list is handled like a failure, so the UI gets loadDataFailed with the
            // message even when succeeded() is true.
            if (response.succeeded() && response.getData() != null) {
                // Page 0 is a refresh, so earlier pages are discarded before adding.
                if (mPageId == 0) {
                    mHouseList.clear();
                }
                for (HouseItem item : response.getData()) {
                    // Null entries are skipped, but the check below counts them: a page of 10 with
                    // one null adds 9 items yet still reports that more data is available.
                    if (item != null) {
                        mHouseList.add(item);
                    }
                }
                // Fewer than 10 entries marks the last page.
                boolean noMoreData = response.getData().size() < 10;
                mOwnedScanFragUi.getDataSucceed(mHouseList, noMoreData);
            } else {
                mOwnedScanFragUi.loadDataFailed(response.getMessage());
            }
        }


    };
}
