/*
 * Presenter for the owned-house list: it keeps query settings (keyword, map bounds, sub-estate id,
 * list type, sort order) in an OwnedListServiceHelper, asks the helper for a request of the
 * matching kind on each first load, retry, refresh, load-more, sort or filter action, and hands it
 * to the UI's loadData. Every such load shares mListener, which clears the loading flag and the
 * refresh state and updates a running item count. The count is compared with the server total to
 * set mHasLoadAll. It also opens the detail, search and IM screens, and loads a separate
 * recommendation list with its own listener.
 */
package com.solradex.user.business.houselist.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.model.Keyword;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.request.GetGuessYouLikeHouseRequest;
import com.solradex.net.business.request.OwnHouseListBaseRequest;
import com.solradex.net.business.response.GetGuessYouLikeHouseResponse;
import com.solradex.net.business.response.OwnedHouseListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.user.bridge.iui.IOwnedHouseListUI;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.houselist.helper.OwnedListServiceHelper;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class OwnedHouseListPresenterImpl extends Presenter implements OwnedHouseListPresenter {
    private Context   mContext;
    private IOwnedHouseListUI mUI;
    private OwnedListServiceHelper mServiceHelper;

    // 地图找房列表数据提示
    private boolean mShowMapNotice;

    /**
     * True from loadOwnedHouse until either mListener callback runs.
     */
    private boolean mIsOnLoading;
    private boolean mHasLoadAll;
    /**
     * Items received so far across pages; reset when a response arrives at offset 0.
     */
    private int houseCount = 0;

    public OwnedHouseListPresenterImpl(Context context, IOwnedHouseListUI ui) {
        mContext = context;
        mUI = ui;
        mServiceHelper = new OwnedListServiceHelper();
    }

    @Override
    public boolean isSearchMapData() {
        return mShowMapNotice;
    }

    @Override
    public void setShowMapNotice(boolean show) {
        mShowMapNotice = show;
    }

    @Override
    public String getNoticeString(String priceNum) {
        // The number is inserted as given, so "25" yields "共找到 25 套房源" unless map data is shown.
        return isSearchMapData() ? String.format("地图可视范围 %s 套房源", priceNum) :
                String.format("共找到 %s 套房源", priceNum);
    }

    @Override
    public void startOwnedHouseDetailActivity(Context context, Long houseId, int systemHouseType, int enterFrom) {
        Intent intent = new Intent(context, HouseDetailActivity.class);
        Bundle data = new Bundle();
        data.putLong("key_house_id", houseId);
        data.putInt("key_system_house_type", systemHouseType);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    public void startSearchActivity(Context context) {
        SSearchParam searchParam=new SSearchParam();
        // Current city, selected business type 0 and supported type 1; the request code lets the
        // search result be matched when it comes back.
        searchParam.setCityId(LFCity.getNowCityId()).setSelBizType(0).setSupportBizType(1).setEnterFrom(SSearchParam.ENTER_FROM_OWNED_LIST);//二手房列表页面进入
        Plugs.getInstance().createSearchPlugin().openSearchActivity(mContext,searchParam, REQUEST_CODE.SEARCH_FROM_OWNED_HOUSE_LIST_FRAG.CODE);
    }

    @Override
    public void startImActivity(Context context) {
        Plugs.getInstance().createImPlug().toConversationPage(context);
    }

    @Override
    public void setKeyWordModel(Keyword keyWord) {
        mServiceHelper.setKeyWord(keyWord);
    }

    @Override
    public void setListParamsModel(SMapListParamsModel listParamsModel) {
        mServiceHelper.setListParamsModel(listParamsModel);
    }

    @Override
    public void setSubEstateId(String id) {
        mServiceHelper.setSubEstateId(id);
    }

    @Override
    public void setListType(int type) {
        mServiceHelper.setListType(type);
    }

    @Override
    public int getListType() {
        return mServiceHelper.getListType();
    }

    @Override
    public void setTopHouse(boolean isTopHouse) {
        mServiceHelper.setTopHouse(isTopHouse);
    }

    @Override
    public int getOrderType() {
        return mServiceHelper.getOrderType();
    }

    @Override
    public boolean isOnLoading() {
        return mIsOnLoading;
    }

    @Override
    public boolean isHasLoadAll() {
        return mHasLoadAll;
    }

    @Override
    public boolean isLoadMore() {
        // Any offset past zero means the helper's current request is beyond the first page.
        return mServiceHelper.getOffset() > 0;
    }

    @Override
    public void onRetry() {
        loadOwnedHouse(mServiceHelper.getLoadOnRetryRequest());
    }

    @Override
    public void loadFirstPage() {
        loadOwnedHouse(mServiceHelper.getLoadFirstRequest());
    }

    @Override
    public void refreshListView() {
        loadOwnedHouse(mServiceHelper.getRefreshListRequest());
    }


    @Override
    public void loadMore() {
        loadOwnedHouse(mServiceHelper.getLoadMoreRequest());
    }

    @Override
    public void loadSortListView(int orderType) {
        // The order must be stored before the request is built so the sort request carries it.
        mServiceHelper.setOrderType(orderType);
        loadOwnedHouse(mServiceHelper.getLoadSortRequest());
    }
    @Override
    public void loadSearchFilterList() {
        loadOwnedHouse(mServiceHelper.getLoadSearchFilterRequest());
    }
    
    private OnServiceListener<OwnedHouseListResponse> mListener = new OnServiceListener<OwnedHouseListResponse>() {

        @Override
        public void onServiceSuccess(OwnedHouseListResponse response, String tag) {
            mIsOnLoading = false;
            mUI.setRefreshing(false);
            if (response.succeeded() && response.data != null) {
                // Offset 0 marks a fresh first page, so the count starts over instead of adding to
                // an older list.
                if(mServiceHelper.getOffset() == 0){
                    houseCount = 0;
                }
                houseCount += response.data.getHouseList().size();
                // Example: a total of 25 with pages of 10 gives counts of 10, 20 and then 25, and
                // only the last sets mHasLoadAll.
                mHasLoadAll = houseCount == response.data.getHouseListsCount();
                mUI.loadDataSucceed(response.data.getHouseList(), String
                        .valueOf(response.data.getHouseListsCount()));
            } else {
                // A rejected or empty response also marks the list as fully loaded.
                mHasLoadAll = true;
                mUI.loadFailed(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // A transport failure only clears the loading state and shows the error text;
            // mHasLoadAll and houseCount keep their values.
            super.onServiceFail(error, tag);
            mUI.setRefreshing(false);
            mIsOnLoading = false;
            ToastUtil.show(mContext, error.getErrorMsg());
        }};

    private void loadOwnedHouse(OwnHouseListBaseRequest request) {
        mIsOnLoading = true;
        // Error processing is on and the cover progress is off; every list load routes its result
        // to the shared mListener.
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<OwnedHouseListResponse>()
                .setRequest(request).setResponseClass(OwnedHouseListResponse.class)
                .setProcessServiceError(true).setShowCoverProgress(false).setServiceListener(mListener);
        this.mUI.loadData(builder.build(), false);
    }


    /**
     * Callers must pass a HouseItem, because the cast throws otherwise.
     */
    public void startDetailActivity(Object obj) {
        Bundle data = new Bundle();
        HouseItem model = (HouseItem) obj;
        data.putLong("key_house_id", model.getHouseId());
        data.putInt("system_house_type", model.getSystemHouseType());
        Intent intent = new Intent(mContext, HouseDetailActivity.class);
        intent.putExtras(data);
        mContext.startActivity(intent);
    }

    @Override
    public void loadGuessYouLikeHouseList() {
        // Asks for 10 recommended houses for the current guest in the current city.
        GetGuessYouLikeHouseRequest request = new GetGuessYouLikeHouseRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setPageSize(10);
        request.setCityId(LFCity.getNowCityId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<GetGuessYouLikeHouseResponse>()
                .setRequest(request).setResponseClass(GetGuessYouLikeHouseResponse.class)
                .setServiceListener(new OnServiceListener<GetGuessYouLikeHouseResponse>() {
                    @Override
                    public void onServiceSuccess(GetGuessYouLikeHouseResponse response, String tag) {
                        // Null data becomes an empty list; a response that is not succeeded makes
                        // no UI call.
                        if (response.succeeded()) {
                            List<HouseItem> houseItemList = new ArrayList<>();
                            if (response.getData() != null) {
                                houseItemList.addAll(response.getData());
                            }
                            mUI.loadRecommendHouseSucceed(houseItemList);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String tag) {
                        super.onServiceFail(error, tag);
                        // On failure the UI receives null rather than an empty list, so it must
                        // handle both.
                        mUI.loadRecommendHouseSucceed(null);
                    }
                });
        this.mUI.loadData(builder.build(), false);
    }

}
