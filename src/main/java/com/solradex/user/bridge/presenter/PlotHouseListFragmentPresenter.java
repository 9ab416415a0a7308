/*
 * Pages the houses of one estate into a BottomRefreshListView, ten per request by offset, applying
 * the global owned-house filter to each request. pageIndex starts at -10 so that the first
 * loadData moves it to 0. loadDataRefresh and refreshList reset it, and onLoadMore reuses the last
 * estate id. Success callbacks update the shared mList and adapter and call the list view, so
 * setListView must run before a load completes. Item taps open house detail only when the context
 * is a PlotHouseListActivity.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solradex.business.filter.model.FilterOwnedModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.request.HouseListByEstateIdRequest;
import com.solradex.net.business.response.HouseListByEstateIdResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseListForMapFragmentUI;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.detail.ownhouse.PlotHouseListActivity;
import com.solradex.user.business.detail.ownhouse.PlotHouseListFragment;
import com.solradex.user.business.detail.ownhouse.adapter.PlotHouseListAdapter;
import com.solradex.user.util.DataHandler;
import com.solradex.widget.BottomRefreshListView;

import java.util.ArrayList;

public class PlotHouseListFragmentPresenter extends Presenter{
    private IHouseListForMapFragmentUI iHouseListForMapFragmentUI;
    private ArrayList<HouseItem> mList;
    private PlotHouseListAdapter mAdapter;
    private String eId;
    /**
     * The offset of the last page requested; -10 means no request has been made since the last
     * reset.
     */
    private  int pageIndex = -10;
    private BottomRefreshListView mListView;
    private boolean mHasMore = true;
    private Context context;

    public PlotHouseListFragmentPresenter(Context context, IHouseListForMapFragmentUI iHouseListForMapFragmentUI) {
        this.iHouseListForMapFragmentUI=iHouseListForMapFragmentUI;
        this.context = context;

        init();
    }

    private void init() {
        mList = new ArrayList<>();
        mAdapter = new PlotHouseListAdapter(context);
    }

    public void setListView(BottomRefreshListView mListView) {
        this.mListView = mListView;
        this.mListView.setAdapter(mAdapter);
        this.mListView.setPromptText(context.getString(R.string.all_the_data_loading));
        this.mListView.setLoadingText(context.getString(R.string.data_is_load_more));
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that come too quickly after the previous one are dropped.
                if (Avoid2Click.isFastDoubleClick()) return;
                // When the UI is a PlotHouseListFragment, a tap on the row at its current video
                // index is ignored.
                if(iHouseListForMapFragmentUI instanceof PlotHouseListFragment && position == ((PlotHouseListFragment) iHouseListForMapFragmentUI).getCurVideoIndex()){
                    return;
                }

                if (context instanceof PlotHouseListActivity) {

                    // The list position is used directly as the index into mList.
                    HouseItem houseItem = mList.get(position);

                    Intent intent = new Intent(context, HouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_house_id",houseItem.getHouseId());
                    // The UI's current position travels to the detail screen under the
                    // "Coordinate" key.
                    bundle.putSerializable("Coordinate", iHouseListForMapFragmentUI.getCurrPosition());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Reuses the estate id from the previous load, so a load must have run first.
     */
    public void onLoadMore() {
        loadData(eId);

    }
    private void onLoadMoreComplete() {
        mListView.onLoadMoreComplete();
    }

    /**
     * Resetting to -10 makes loadData request offset 0, which takes the first-page paths below.
     */
    public void loadDataRefresh(String eId){
        pageIndex = -10;
        loadData(eId);
    }

    public void loadData(String eId) {
        HouseListByEstateIdRequest request = new HouseListByEstateIdRequest();
        // The filter is copied into the request only when one is cached; otherwise the request
        // keeps its defaults.
        FilterOwnedModel filterOwnedModel = GlobalFilterCache.getIns().getOwnFilter();
        if (filterOwnedModel != null) {
            DataHandler.initWithFilterModel(request, filterOwnedModel);
        }
        request.setOrderType(0);
        this.eId=eId;
        request.subEstateId = eId;
        // Each call advances 10, so 0, 10, 20 for successive loads; a failed load is rolled
        // back, so the next call asks for the same page again.
        pageIndex+=10;
        request.offset = pageIndex;
        LFServiceReqModel.Builder builder=new LFServiceReqModel.Builder<HouseListByEstateIdRequest>();

        // Only the first page sets setProcessServiceError(true); later pages keep the builder's
        // default.
        if (pageIndex == 0) {
            builder.setProcessServiceError(true);
        }

        builder.setRequest(request)
                .setResponseClass(HouseListByEstateIdResponse.class)
                .setServiceListener(new OnServiceListener<HouseListByEstateIdResponse>() {
                    @Override
                    public void onServiceSuccess(HouseListByEstateIdResponse data, String description) {
                        iHouseListForMapFragmentUI.refreshComplete();
                        // pageIndex is read when the callback runs. An empty or missing first page
                        // shows the no-data view; missing data on a later page changes nothing.
                        if (data == null || data.getData() == null
                                ||(pageIndex == 0 && data.getHouseList().size()<=0)) {
                            if (pageIndex == 0) {
                                //没有数据展示空白页
                                iHouseListForMapFragmentUI.showNoDataView();
                            }
                        } else {
                            if (pageIndex == 0) {
                                // The first page replaces the whole list instead of appending to
                                // it.
                                mList.clear();
                                mList.addAll(data.getHouseList());
                            } else {
                                onLoadMoreComplete();
                                for (int i = 0; i < data.getHouseList().size(); ++i) {
                                    mList.add(data.getHouseList().get(i));
                                }
                            }
                            // A short page marks the end: seven houses at offset 20 means no
                            // further page, so the list view is told all data is loaded.
                            if (data.getHouseList().size() < 10) {
                                mListView.onAllLoaded();
                            }
                            mAdapter.updateListView(mList);
                        }
                    }
                    @Override
                    public void onServiceFail(LFServiceError error, String description) {
                        iHouseListForMapFragmentUI.refreshComplete();
                        if (pageIndex != 0) {
                            onLoadMoreComplete();
                        }
                        // Every failure steps back, so a failed first page returns to -10 and the
                        // next loadData asks for offset 0 again.
                        pageIndex -= 10;
                    }
                });
        // The flag handed to the UI is true only for the first page.
        if (pageIndex == 0)
            iHouseListForMapFragmentUI.loadData(builder.build(), true);
        else
            iHouseListForMapFragmentUI.loadData(builder.build(), false);
    }

    /**
     * Same reset as loadDataRefresh, but with the estate id already stored.
     */
    public void refreshList(){
        pageIndex=-10;
        loadData(eId);
    }
}
