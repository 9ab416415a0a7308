/*
 * Drives the browse history of newly built housing. refreshList and loadMore set the page index
 * and build a paged request that is handed to the UI's loadData. The listener merges each
 * successful page into one accumulated list and passes that list back to the UI. Page 0 replaces
 * the list and later pages append to it. The stored context also opens a listing's detail screen
 * or the map.
 */
package com.solradex.user.business.mine.browse.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.request.NewBrowseListRequest;
import com.solradex.net.business.response.NewBrowseListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.mine.browse.ui.INewBrowseFragUI;

import java.util.ArrayList;
import java.util.List;

public class NewBrowseFragPresenter extends Presenter {

    private Context mContext;

    private INewBrowseFragUI mUi;

    private int mPageId = 0;
    /**
     * Accumulated across pages; the UI receives this same instance each time, with later pages
     * appended to earlier ones.
     */
    private List<NewHouseItemModel> mHouseList = new ArrayList<>();

    public NewBrowseFragPresenter(Context context, INewBrowseFragUI ui) {
        mContext = context;
        mUi = ui;
    }

    public void refreshList() {
        mPageId = 0;
        loadNewCollectList();
    }

    public void loadMore() {
        // Each call advances the page before loading: after a refresh, two calls request pages 1
        // and then 2.
        mPageId++;
        loadNewCollectList();
    }

    public void startDetailActivity(NewHouseItemModel model) {
        Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen receives only the sub-estate id, under this key.
        bundle.putInt("key_for_new_house_detail", model.getSubEstateId());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public void backToMap() {
        SMapIRModel mapIRModel = new SMapIRModel();
        mapIRModel.setBizType(1);
        Plugs.getInstance().createMapPlug().startHouseMapActivity(mContext, mapIRModel, -1);
    }

    public void loadNewCollectList() {
        NewBrowseListRequest request = new NewBrowseListRequest();
        request.pageId = mPageId;

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<NewBrowseListResponse>();
        LFServiceReqModel model = builder.setRequest(request)
                .setResponseClass(NewBrowseListResponse.class)
                .setServiceListener(mServiceListener)
                .setBizName(1)
                .build();


        // Sending is left to the UI's loadData; the model carries mServiceListener, which receives
        // the response.
        mUi.loadData(model, true);
    }



    private OnServiceListener<NewBrowseListResponse> mServiceListener = new OnServiceListener<NewBrowseListResponse>() {
        @Override
        public void onServiceSuccess(NewBrowseListResponse response, String serviceName) {
            if (response.succeeded()) {
                List<NewHouseItemModel> modelList = response.getData();
                boolean noMoreData = false;
                // A null data list leaves the accumulated list unchanged and noMoreData false, but
                // the UI is still told of success.
                if(modelList != null){
                    // Page 0 means a refresh, so earlier pages are dropped before the new one is
                    // added.
                    if ( mPageId == 0){
                        mHouseList.clear();
                    }
                    mHouseList.addAll(response.getData());
                    // Fewer than 10 items ends paging: a page of 7 gives true, and a page of
                    // exactly 10 gives false.
                    noMoreData = response.getData().size() < 10;
                }
                mUi.getDataSucceed(mHouseList, noMoreData);
            } else {
                mUi.loadDataFailed(response.getMessage());
            }
        }


        // This only defers to the base listener and does not notify the UI.
        @Override
        public void onServiceFail(LFServiceError error, String serviceName) {
            super.onServiceFail(error, serviceName);
        }
    };
}
