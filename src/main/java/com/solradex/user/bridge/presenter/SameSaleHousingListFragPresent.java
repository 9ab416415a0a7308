/*
 * Pages a list of owned houses from the service ten at a time and hands the accumulated list to
 * ISameSaleHousingListFragUI. Each load entry point first sets offset and isReflashorigin, then
 * calls loadOwnedHouse, which stores the request as lastRequest, writes the offset onto it and
 * sends it with mListener as the callback. The isLoading flag blocks overlapping requests until
 * the listener clears it. The listener either replaces or appends to mHouseLists and sets
 * hasLoadedAllItems by comparing offset plus page size with the server's total count. The
 * presenter also opens a sort picker whose callback reloads with the chosen order, and it starts
 * the house detail screen.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.solradex.base.model.FilterOwnedModel;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.HouseItem;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.ISameSaleHousingListFragUI;
import com.solradex.user.business.housedetail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.houselist.HouseFilterFragment;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.servicemodel.request.OwnHouseListRequest;
import com.solradex.user.business.servicemodel.response.OwnedHouseListResponse;

import java.util.ArrayList;

public class SameSaleHousingListFragPresent extends Presenter {

    /**
     * Accumulated houses. A refresh response clears it and an append response adds to it, and the
     * whole list is passed to the UI each time.
     */
    private ArrayList<HouseItem> mHouseLists = new ArrayList<>();
    /**
     * Start index written onto each request. Refresh entry points reset it to 0 and loadMore
     * advances it by 10, so the page size of ten is fixed here rather than read from the response.
     */
    private int offset = 0;
    private ISameSaleHousingListFragUI mUI;
    /**
     * Set true just before a request is sent and false in both listener callbacks. While it is
     * true, loadOwnedHouse and loadMore return without sending anything.
     */
    private boolean isLoading;
    private boolean hasLoadedAllItems;
    private FilterOwnedModel mFilter;
    /**
     * Request most recently passed to loadOwnedHouse. loadFirstPage, loadOrderType, loadMore and
     * onRetry reuse it, so a sub-estate id or order type set on it carries over to later pages.
     */
    OwnHouseListRequest lastRequest;
    private Context mContext;
    /**
     * Chooses how the next response is applied: true replaces the list, and false appends to it.
     * Every entry point sets it before loading except onRetry, which keeps the previous mode.
     */
    private boolean isReflashorigin = false;
    /**
     * Last sort index picked in the sort fragment, passed back to that fragment when it is opened
     * again so it can preselect it.
     */
    private int orderType = 0;

    public SameSaleHousingListFragPresent(Context context, ISameSaleHousingListFragUI UI) {
        this.mContext = context;
        this.mUI = UI;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isHasLoadedAllItems() {
        return hasLoadedAllItems;
    }

    public FilterOwnedModel getFilter() {
        return mFilter;
    }

    public void setFilter(FilterOwnedModel mFilter) {
        this.mFilter = mFilter;
    }

    /******************************* 加载数据 ***********************************/

    public void loadSpecialEsatteId(@NonNull OwnedHouseListByEstateIdModel model) {
        OwnHouseListRequest request = new OwnHouseListRequest();
        request.setSubEstateId(model.getSubEstateId());

        offset = 0;
        isReflashorigin = true;
        loadOwnedHouse(request);
    }


    /**
     * Reloads from offset 0 with the previous request, keeping any sub-estate id or order type it
     * already holds.
     */
    public void loadFirstPage() {
        offset = 0;
        isReflashorigin = true;
        if (lastRequest == null) {
            lastRequest = new OwnHouseListRequest();
        }
        loadOwnedHouse(lastRequest);
    }

    /**
     * 排序加载
     *
     * @param orderType 排序类型
     */
    public void loadOrderType(int orderType) {
        if (lastRequest == null) {
            lastRequest = new OwnHouseListRequest();
        }
        offset = 0;
        // The order type is written onto the shared request, so it also applies to later pages and
        // refreshes.
        lastRequest.setOrderType(orderType);
        isReflashorigin = true;
        loadOwnedHouse(lastRequest);
    }

    public void loadMore() {
        if (isLoading()) {
            return;
        }
        if (lastRequest == null) {
            lastRequest = new OwnHouseListRequest();
        }
        // A loadMore during an active load returns above, before offset or the refresh mode
        // changes.
        offset = offset + 10;
        isReflashorigin = false;
        loadOwnedHouse(lastRequest);
    }

    /**
     * Resends lastRequest with the current offset and refresh mode unchanged, so it repeats
     * whichever page was last requested.
     */
    public void onRetry() {
        if (lastRequest == null) {
            lastRequest = new OwnHouseListRequest();
        }
        loadOwnedHouse(lastRequest);
    }

    /**
     * Returns at once while a load is active, so only one request is in flight. Cover progress is
     * off, and server errors are left to the service layer through setProcessServiceError(true).
     */
    public void loadOwnedHouse(OwnHouseListRequest request) {
        if (isLoading()) {
            return;
        }

        lastRequest = request;
        request.setOffset(offset);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(lastRequest)
                .setResponseClass(OwnedHouseListResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(false)
                .setServiceListener(mListener);
        setIsLoading(true);
        LFServiceOps.loadData(builder.build(), mUI);
    }
    /************************************* 响应服务器的回调，加载成功或者失败 ***********************************/

    public OnServiceListener<OwnedHouseListResponse> mListener = new OnServiceListener<OwnedHouseListResponse>() {
        @Override
        public void onServiceSuccess(OwnedHouseListResponse mOwnedHouseListResponse, String token) {
            // Loading and the refresh indicator are reset before the response is inspected, so
            // they clear whatever the response contains.
            setIsLoading(false);
            mUI.setRefreshing(false);
            if (mOwnedHouseListResponse.succeeded() && mOwnedHouseListResponse.data != null) {
                // A null house list is treated as the end of the data. The layout call is made
                // only in refresh mode, with the same true value that an empty first page produces
                // below.
                if (mOwnedHouseListResponse.data.getHouseList() == null) {
                    hasLoadedAllItems = true;
                    if(isReflashorigin){
                        mUI.showLayout(true);
                    }
                } else {
                    int length = mOwnedHouseListResponse.data.getHouseList().size();

                    // For example, offset 20 with 7 items against a count of 27 gives 27 >= 27, so
                    // everything has been loaded.
                    hasLoadedAllItems = (offset + length) >= mOwnedHouseListResponse.data.getHouseListsCount();
                    // True only when the first page is empty.
                    boolean status = offset == 0 && length == 0;

                    if (isReflashorigin) {
                        mHouseLists.clear();
                        mHouseLists.addAll(mOwnedHouseListResponse.data.getHouseList());
                        mUI.refreshData(mHouseLists);
                        mUI.showLayout(status);
                    } else {
                        mHouseLists.addAll(mOwnedHouseListResponse.data.getHouseList());
                        // addData receives the whole accumulated list, not just the new page.
                        mUI.addData(mHouseLists);
                    }
                }
            }else{
                // A failed or data-less response only shows the server message. The list and
                // hasLoadedAllItems keep their previous values.
                Toast.makeText(mContext, mOwnedHouseListResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            super.onServiceFail(error, token);
            mUI.setRefreshing(false);
            setIsLoading(false);
            Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    };


    /**************************************** 页面的操作 ******************************************/

    public void goToOwnedHouseDetailAct(Context context, Long houseId, int systemHouseType) {
        Intent intent = new Intent(context, HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("key_house_id", houseId);
        bundle.putInt("system_house_type", systemHouseType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Callback handed to the sort fragment. It shows progress, remembers the index so the next
     * sortIndex preselects it, and reloads from the first page with that order.
     */
    public HouseFilterFragment.SelectSortIndex mSelectSortIndex = new HouseFilterFragment.SelectSortIndex() {
        @Override
        public void selectSort(int index) {
            mUI.showProgress();
            orderType = index;
            loadOrderType(orderType);
        }
    };

    /**
     * Builds the sort fragment with the new-house flag false and the current orderType as its
     * index, wires it to mSelectSortIndex, and adds it under the tag HouseFilterFragment.
     */
    public void sortIndex(FragmentManager fragmentManager) {
        HouseFilterFragment fragment = new HouseFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_HOUSE_LIST_FILTER_FROM_NEW_HOUSE", false);
        bundle.putInt("KEY_HOUSE_FILTER_INDEX", orderType);
        fragment.setArguments(bundle);
        fragment.setCallBack(mSelectSortIndex);

        //弹出下部Fragment
        LFFragmentOps.addFragmentBottonInTopOut(fragmentManager, fragment, "HouseFilterFragment");
    }
}
