/*
 * Loads houses for one sub-estate in pages of ten by offset, feeds them into a
 * CommonHouseListAdapter bound to a bottom-refresh list view, and opens a house detail page when a
 * row is tapped. pageIndex holds the offset of the latest request: it starts at -10 and loadData
 * adds 10 before each request, so the first request uses offset 0, and a failed request subtracts
 * the 10 again. setListView and setExcludeHouseId should both be called before the first reply
 * arrives, because the reply handler uses the list view and the excluded id.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.widget.BottomRefreshListView;
import com.solradex.base.model.user.HouseItem;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISameSaleHousingListFragmentUI;
import com.solradex.user.business.common.CommonHouseListAdapter;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.housedetail.ownhouse.SameSaleHousingListActivity;
import com.solradex.user.business.servicemodel.request.HouseListByEstateIdRequest;
import com.solradex.net.business.response.HouseListByEstateIdResponse;

import java.util.ArrayList;

/**
 * Presenter层
 * 同小区在售页面
 *
 */
public class SameSaleHousingListPresenter extends Presenter {
    /**
     * Rows from all loaded pages; after each reply the adapter is given this same list.
     */
    private ArrayList<HouseItem> mList;
    private CommonHouseListAdapter mHouseListAdapter;
    private BottomRefreshListView mListView;
    private ISameSaleHousingListFragmentUI mISameSaleHousingListFragmentUI;
    /**
     * Starts at -10 so that the first increment in loadData yields offset 0; both refresh paths
     * reset it to this value.
     */
    private int pageIndex = -10;
    /**
     * Last sub-estate id passed to loadData, reused by onLoadMore and refreshList.
     */
    private String eId;
    private Context context;
    /**
     * House id left out of every merged result, compared as a string against each item's numeric
     * id.
     */
    private String mExcludeHouseId;

    public SameSaleHousingListPresenter(Context context, ISameSaleHousingListFragmentUI iSameSaleHousingListFragmentUI) {
        mISameSaleHousingListFragmentUI = iSameSaleHousingListFragmentUI;
        this.context = context;
        init();
    }

    private void init() {
        mList = new ArrayList<HouseItem>();
        mHouseListAdapter = new CommonHouseListAdapter(context);
    }

    private void onLoadMoreComplete() {
        mListView.onLoadMoreComplete();
    }

    private void delSelfHouse() {
        HouseItem delItem = null;
        // Scans the whole list, keeps the last match and then removes only that one item; the ids
        // are compared case-insensitively as strings.
        for (HouseItem item : mList) {
            if (mExcludeHouseId.equalsIgnoreCase("" + item.getHouseId())) {
                delItem = item;
            }
        }
        if (delItem != null)
            mList.remove(delItem);
    }

    public void setExcludeHouseId(String houseId) {
        mExcludeHouseId = houseId;
    }

    public void setListView(BottomRefreshListView listView) {
        this.mListView = listView;
        mListView.setAdapter(mHouseListAdapter);

        mListView.setPromptText(context.getString(R.string.all_the_data_loading));
        mListView.setLoadingText(context.getString(R.string.data_is_load_more));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores rapid repeated taps and acts only when the context is a
                // SameSaleHousingListActivity.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    if (context instanceof SameSaleHousingListActivity) {
                        HouseItem hi = mList.get(position);
                        // Opens the detail page for the tapped house and then finishes the current
                        // activity.
                        Intent intent = new Intent(context, HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("key_house_id", hi.getHouseId());
                        bundle.putBoolean("is_can_finish", true);
                        intent.putExtras(bundle);
                        ((SameSaleHousingListActivity) context).startActivityForResult(intent, 32769);

                        ((SameSaleHousingListActivity) context).finish();
                    }
                }
            }
        });
    }

    /**
     * Continues with the stored eId, and loadData advances the offset.
     */
    public void onLoadMore() {
        loadData(eId);
    }

    public void loadDataRefresh(String eId) {
        pageIndex = -10;
        loadData(eId);
    }

    public void refreshList() {
        pageIndex = -10;
        loadData(eId);
    }

    public void loadData(String eId) {
        HouseListByEstateIdRequest request = new HouseListByEstateIdRequest();
        request.setOrderType(0);
        this.eId = eId;
        request.subEstateId = eId;
        // For example, the first call moves -10 to 0, the second 0 to 10 and the third 10 to 20.
        pageIndex += 10;
        request.offset = pageIndex;

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<HouseListByEstateIdResponse>();
        // Service-error processing and the UI as the load owner are used only for the first page;
        // later pages load with a null owner.
        if (pageIndex == 0) {
            builder.setProcessServiceError(true);
        }
        builder.setRequest(request).setResponseClass(HouseListByEstateIdResponse.class).setServiceListener(new OnServiceListener<HouseListByEstateIdResponse>() {
            @Override
            public void onServiceSuccess(HouseListByEstateIdResponse response, String type) {
                mISameSaleHousingListFragmentUI.refreshComplete();
                if (response != null && response.getData() != null && response.getData().size() >= 0) {

                    // The first page replaces the contents, while later pages end the footer
                    // loading state and are appended.
                    if (pageIndex == 0) {
                        mList.clear();
                        mList.addAll(response.getData());
                    } else {
                        onLoadMoreComplete();
                        for (int i = 0; i < response.getData().size(); i++) {
                            mList.add(response.getData().get(i));
                        }
                    }
                    // A page with fewer than ten houses, such as 4 at offset 20, marks the list as
                    // fully loaded.
                    if (response.getData().size() < 10) {
                        mListView.onAllLoaded();
                    }
                    // The excluded house is removed after merging and before the adapter is
                    // updated, so it never shows.
                    delSelfHouse();
                    mHouseListAdapter.updateListView(mList);
                } else {
                    // A null reply or null data shows the empty view, even when loading a later
                    // page.
                    mISameSaleHousingListFragmentUI.showNoDataView();
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String type) {
                mISameSaleHousingListFragmentUI.refreshComplete();
                // Only load-more requests, at offsets above 0, end the footer loading state.
                if (pageIndex > 0) {
                    onLoadMoreComplete();
                }
                // Rolls the offset back so the next attempt repeats the same page: a failure at 20
                // returns to 10, and the next loadData asks for 20 again.
                pageIndex -= 10;
            }
        });
        if (pageIndex == 0) {
            LFServiceOps.loadData(builder.build(), mISameSaleHousingListFragmentUI);
        } else {
            LFServiceOps.loadData(builder.build(), null);
        }
    }
}
