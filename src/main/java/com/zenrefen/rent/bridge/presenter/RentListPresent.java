/*
 * Drives a paged rental listing: each load path sets `offset` and `isReflashorigin`, then sends a
 * coordinate request through `LFServiceOps` with `mListener` as the callback, after
 * `initGlobalFilterData` has merged the cached global filter into it. `mListener` clears
 * `isLoading`, works out whether the end of the list is reached, and either replaces or appends
 * rows in the `IRentListUI`. `lastRequest`, `offset`, `isReflashorigin`, `isLoading` and
 * `orderType` are shared by all these calls. The same request object is reused for paging, sorting
 * and retries, so a filter, keyword or order written into it stays there for later pages. The
 * class also opens the house detail screen and a sort sheet whose choice triggers a reload.
 */
package com.zenrefen.rent.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenrefen.rent.bridge.iui.IRentListUI;
import com.zenrefen.rent.business.RentFilterFrag;
import com.zenrefen.rent.business.RentHouseDetailActivity;
import com.solradex.base.model.FilterRentModel;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.net.business.request.rent.RentScreenHouseByCoordinateRequest;
import com.solradex.net.business.response.rent.RentScreenHouseByCoordinateResponse;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.intent.user.SSearchResultModel;
import com.solradex.plug.core.model.SMapListParamsModel;

public class RentListPresent extends Presenter {

    private Context mContext;

    private IRentListUI mUI;

    /**
     * Set to true just before a request is sent and back to false in both listener callbacks. It
     * makes `loadRentList`, `loadSearchFilterList` and `loadMore` return without sending while a
     * request is out. `setIsLoading` can also change it from outside.
     */
    private boolean isLoading;

    /**
     * True once `offset` plus the rows just returned reach `totalNum`, or when a successful
     * response carries null data.
     */
    private boolean hasLoadedAllItems;

    /**
     * Row offset of the page being requested. It is 0 for every fresh load and grows by 10 per
     * `loadMore`, so pages are assumed to hold 10 rows.
     */
    private int offset = 0;

    /**
     * True means the next successful response replaces the list and may show the empty layout;
     * false means its rows are appended.
     */
    private boolean isReflashorigin = false;

    /**
     * Last sort index picked in the sort sheet. It is written into every request and passed to the
     * sheet as the preselected index.
     */
    private int orderType = 0;

    /**
     * Map marker data handed to the UI after each send. It stays null until `setSMapIRModel` first
     * runs.
     */
    private SMapIRModel mSMapIRModel;

    /**
     * 是否需要初始化对象
     */
    private boolean isNeedInit = true;

    /**
     * Set to true after a failure or a response with data; nothing in this class resets it to
     * false.
     */
    private boolean isListServiceFinished = false;// 列表返回是否完成

    /**
     * 关键词model
     */
    private SSearchResultModel mKeyWordModel;

    public RentListPresent(Context context, IRentListUI ui) {
        this.mContext = context;
        this.mUI = ui;
    }

    /**
     * Request reused by paging, sorting and retry. `loadRentList` replaces it with the request it
     * is given, and `loadSearchFilterList` may replace it with a new one.
     */
    RentScreenHouseByCoordinateRequest lastRequest;

    /**
     * When false, the next `loadSearchFilterList` keeps `lastRequest` and its earlier fields
     * instead of starting an empty request; that method sets the flag back to true, so false lasts
     * for one call.
     */
    public void setIsNeedInit(boolean isNeedInit) {
        this.isNeedInit = isNeedInit;
    }

    public SSearchResultModel getKeyWordModel() {
        return mKeyWordModel;
    }

    public void setKeyWordModel(SSearchResultModel keyWordModel) {
        this.mKeyWordModel = keyWordModel;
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

    public boolean isListServiceFinished() {
        return isListServiceFinished;
    }

    /**
     * `initGlobalFilterData` writes this into every request, so any level already set on a request
     * is replaced by this value.
     */
    private int level;

    /**
     * Without a sub-estate id, the request gets the bounding box and level. With one, the box is
     * left unset and the map model is built with type 5 and the id parsed as an int, so a
     * non-numeric id throws `NumberFormatException`. The coordinates become 0,0 when params carry
     * none. Every call starts a fresh first page.
     */
    public void loadSpecialLocationRent(@NonNull SMapListParamsModel params) {
        RentScreenHouseByCoordinateRequest req = new RentScreenHouseByCoordinateRequest();
        if (TextUtils.isEmpty(params.getSubEstateId())) {
            req.setMinLat(params.getMinLat());
            req.setMinLon(params.getMinLon());
            req.setMaxLat(params.getMaxLat());
            req.setMaxLon(params.getMaxLon());
            req.setLevel(params.getLevel());
        } else {
            req.setSubEstateId(params.getSubEstateId());
            if (params.getCoordinate() != null) {
                setSMapIRModel(5, Integer.parseInt(params.getSubEstateId()), params.getCoordinate().getLat(), params.getCoordinate().getLon());
            } else {
                setSMapIRModel(5, Integer.parseInt(params.getSubEstateId()), 0, 0);
            }
        }
        offset = 0;
        isReflashorigin = true;
        // Stored because `initGlobalFilterData` copies the level field over the request's own
        // level.
        setLevel(params.getLevel());

        loadRentList(req);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Reloads page 0 with the last request's filters, or with an empty request when nothing has
     * been sent yet.
     */
    public void loadFirstPage() {
        offset = 0;
        isReflashorigin = true;
        if (lastRequest == null) {
            lastRequest = new RentScreenHouseByCoordinateRequest();
        }
        loadRentList(lastRequest);
    }

    /**
     * `initGlobalFilterData` later writes the `orderType` field onto this same request. The order
     * actually sent is therefore that field, which `mSelectSortIndex` updates before calling here.
     */
    public void loadOrderType(int order) {
        if (lastRequest == null) {
            lastRequest = new RentScreenHouseByCoordinateRequest();
        }
        offset = 0;
        lastRequest.setOrderType(order);
        isReflashorigin = true;
        loadRentList(lastRequest);
    }

    /**
     * Returns before moving `offset`, so a call dropped during a load does not skip a page. For
     * example, calls after the first page request offsets 10, then 20.
     */
    public void loadMore() {
        if (isLoading()) {
            return;
        }
        if (lastRequest == null) {
            lastRequest = new RentScreenHouseByCoordinateRequest();
        }
        offset += 10;
        isReflashorigin = false;
        loadRentList(lastRequest);
    }

    /**
     * Resends with `offset` and `isReflashorigin` unchanged, so a failed page is asked for again
     * with the same offset and the same replace-or-append handling.
     */
    public void onRetry() {
        if (lastRequest == null) {
            lastRequest = new RentScreenHouseByCoordinateRequest();
        }
        loadRentList(lastRequest);
    }

    public void loadRentList(@NonNull RentScreenHouseByCoordinateRequest req) {
        // Only one list request runs at a time; a call made while one is in flight is dropped, not
        // queued (loadMore returns before moving the offset).
        if (isLoading()) {// 判断是否正在请求网络
            return;
        }

        // 记录最后一次的request参数
        lastRequest = req;
        //全局筛选 设置参数
        initGlobalFilterData(lastRequest);
        // Applied after the filters so the offset chosen by the caller is what goes out.
        req.setOffset(offset);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(lastRequest)
                .setBizName(4)
                .setResponseClass(RentScreenHouseByCoordinateResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(false)
                .setServiceListener(mListener);
        // Set before `loadData`, so a callback delivered during that call still ends with
        // `isLoading` false.
        isLoading = true;

        LFServiceOps.loadData(builder.build(), mUI);
        // May pass null when no special location or keyword has built a map model yet.
        mUI.setMapResultData(mSMapIRModel);
    }


    /**
     * 信息流的请求返回
     */
    public OnServiceListener<RentScreenHouseByCoordinateResponse> mListener = new OnServiceListener<RentScreenHouseByCoordinateResponse>() {
        @Override
        public void onServiceSuccess(RentScreenHouseByCoordinateResponse response, String bizData) {
            // Cleared first so the early return for null data still allows the next load.
            isLoading = false;
            mUI.setRefreshing(false);
            if (response.succeeded()) {
                // With null data the method returns early, so `isListServiceFinished` is left as
                // it was; a fresh load shows the empty layout.
                if (response.getData() == null) {// 服务返回空数据
                    hasLoadedAllItems = true;
                    if (isReflashorigin) {
                        mUI.showLayout(true);
                    }
                    return;
                }

                int resultSize = response.getData().size();
                // Example: offset 20, 7 rows, `totalNum` 27 gives 27 >= 27, so everything is
                // loaded; with `totalNum` 40, more remains.
                if ((offset + resultSize) >= response.totalNum) {
                    hasLoadedAllItems = true;
                } else {
                    hasLoadedAllItems = false;
                }

                boolean isEmpty = false;
                // Only an empty first page counts as empty; an empty later page appends nothing
                // and leaves the layout alone.
                if (offset == 0 && resultSize == 0) {
                    isEmpty = true;
                }
                if (isReflashorigin) {
                    mUI.refreshData(response.getData());
                    mUI.showLayout(isEmpty);
                } else {
                    mUI.addData(response.getData());
                }

            } else {
                // On a service-level failure, only the server message is shown; the list, `offset`
                // and `hasLoadedAllItems` are left unchanged.
                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

            isListServiceFinished = true;
        }

        @Override
        public void onServiceFail(LFServiceError lfError, String bizData) {
            // Besides the superclass handling, resets the refresh indicator and `isLoading` so
            // `onRetry` or another load can be sent.
            super.onServiceFail(lfError, bizData);
            mUI.setRefreshing(false);

            isLoading = false;
            isListServiceFinished = true;
            Toast.makeText(mContext, lfError.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Stores the index before calling `loadOrderType`, so the request built there carries the new
     * order. If a load is still out, the send is dropped but the new index remains for the next
     * load.
     */
    public RentFilterFrag.SelectSortIndex mSelectSortIndex = new RentFilterFrag.SelectSortIndex() {
        @Override
        public void selectSort(int soetIndex) {
            mUI.showProgress();
            orderType = soetIndex;
            loadOrderType(orderType);
        }
    };

    /**
     * Reuses one instance and overwrites every field on each call; the biz type is always 4.
     */
    public void setSMapIRModel(int type, int id, double lat, double lng) {
        if (mSMapIRModel == null) {
            mSMapIRModel = new SMapIRModel();
        }
        mSMapIRModel.setBizType(4);
        mSMapIRModel.setId(id);
        mSMapIRModel.setType(type);
        mSMapIRModel.setLat(lat);
        mSMapIRModel.setLon(lng);
    }

    /**
     * 初始化全局筛选参数
     */
    private void initGlobalFilterData(RentScreenHouseByCoordinateRequest req) {

        // Reads the cached rent filter on every call, so the latest global selection is applied to
        // each page, including load-more pages.
        FilterRentModel filterModel = GlobalFilterCache.getIns().getRentFilter();

        //首次加载数据 如果没有地图筛选的区域范围 则设置筛选model的范围 否则筛选地图框选的区域和特殊位置
        if (GlobalFilterCache.getIns().getRentFilter().getPlatMetro().notEmpty()
                && TextUtils.isEmpty(req.getSubEstateId())) {

            //设置筛选的区域
            req.setDistrictId(filterModel.getPlat().districtId);

            //设置筛选的板块
            req.setTownId(filterModel.getPlat().plateId);

            //设置筛选的地铁线
            req.setSubwayLine(filterModel.getMetro().metroId);

            //设置筛选的地铁站内容
            req.setSubwayStation(filterModel.getMetro().stationId);

        }

        // Ranges, room count and the three yes/no options are copied every time, as strings, with
        // booleans sent as "1" or "0".
        req.setSpaceAreaStart(String.valueOf(filterModel.getArea().low));
        req.setSpaceAreaEnd(String.valueOf(filterModel.getArea().high));
        req.setRentPriceStart(String.valueOf(filterModel.getPrice().low));
        req.setRentPriceEnd(String.valueOf(filterModel.getPrice().high));
        req.setBedRoomSum(String.valueOf(filterModel.getRoom().num));
        req.setIsVideo(filterModel.getFilterMore().hasVideo() ? "1" : "0");
        req.setIsSubWay(filterModel.getFilterMore().isSubWay() ? "1" : "0");
        req.setIsFullyFurnished(filterModel.getFilterMore().completeSupport() ? "1" : "0");

        //设置筛选的房屋类型
        String value = null;
        // Both flats and villas give "1,2", only villas "2", only flats "1" (from the separate
        // check below), and neither leaves null, so an earlier house type is cleared.
        if (filterModel.getFilterMore().isFlats() && filterModel.getFilterMore().isVilla()) {
            value = "1,2";
        } else if (!filterModel.getFilterMore().isFlats() && filterModel.getFilterMore().isVilla()) {
            value = "2";
        }

        if (filterModel.getFilterMore().isFlats() && !filterModel.getFilterMore().isVilla()) {
            value = "1";
        }
        req.setHtype(value);

        // Each chosen decoration code is appended with a trailing comma, which is cut off below.
        // Example: blank and hard cover give "1,4," and then "1,4"; none gives an empty string.
        String decorations = "";
        if (filterModel.getFilterMore().isBlankDecorate()) {
            decorations = decorations + "1,";
        }
        if (filterModel.getFilterMore().isSimpleDecorate()) {
            decorations = decorations + "2,";
        }
        if (filterModel.getFilterMore().isHardCover()) {
            decorations = decorations + "4,";
        }
        if (filterModel.getFilterMore().isLuxuryDecorate()) {
            decorations = decorations + "5,";
        }
        if (!TextUtils.isEmpty(decorations)) {
            req.setRenovation(decorations.substring(0, decorations.length() - 1));
        } else {
            req.setRenovation(decorations);
        }

        // Written through `lastRequest`; both callers pass `lastRequest` itself, so this is the
        // same object as `req`.
        lastRequest.setOrderType(orderType);
        req.setLevel(getLevel());
    }

    public int getLevel() {
        return level;
    }

    /**
     * 跳转租房详情页面
     */
    public void goToRentDetailAct(Context context, String houseId) {
        Intent intent = new Intent(context, RentHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_house_id", Integer.parseInt(houseId));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the sort sheet preselected with the current `orderType`; the sheet reports the choice
     * back through `mSelectSortIndex`.
     */
    public void sortIndex(FragmentManager fm) {
        RentFilterFrag filterFrag = new RentFilterFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_HOUSE_FILTER_INDEX", orderType);
        filterFrag.setArguments(bundle);
        filterFrag.setCallBack(mSelectSortIndex);
        LFFragmentOps.addFragmentBottonInTopOut(fm, filterFrag, "RentFilterFrag");
    }

    /**
     * Types 1 to 4 set one area field from `showId`, and type 5 sets the sub-estate id with a map
     * model at 0,0. Any type below 5, including values outside 1 to 4, rebuilds the map model from
     * the keyword's own id and coordinates. Runs after the global filter, so it overrides the
     * district, town or subway values copied from it.
     */
    private void processKeyWorldModel(SSearchResultModel keyWord) {
        switch (keyWord.getType()) {
            case 1:
                lastRequest.setDistrictId(keyWord.getShowId());
                break;
            case 2:
                lastRequest.setTownId(keyWord.getShowId());
                break;
            case 3:
                lastRequest.setSubwayLine(keyWord.getShowId());
                break;
            case 4:
                lastRequest.setSubwayStation(keyWord.getShowId());
                break;
            case 5:
                lastRequest.setSubEstateId(String.valueOf(keyWord.getSubEstateId()));
                setSMapIRModel(5, keyWord.getSubEstateId(), 0, 0);
                break;
        }

        if (keyWord.getType() < 5) {
            setSMapIRModel(keyWord.getType(), keyWord.getShowId(), keyWord.getLat(), keyWord.getLon());
        }

    }

    /**
     * 搜索页面点击选择搜索项 或 删除全局筛选项后 初始化进行网络请求
     */
    public void loadSearchFilterList() {

        if (isLoading) {// 判断是否正在请求网络
            return;
        }
        isReflashorigin = true;
        offset = 0;
        if (isNeedInit) {
            lastRequest = new RentScreenHouseByCoordinateRequest();
        }
        // Restores the default, so a `setIsNeedInit(false)` affects only this one call.
        isNeedInit = true;
        initGlobalFilterData(lastRequest);
        if (getKeyWordModel() != null) {
            processKeyWorldModel(getKeyWordModel());
        }
        lastRequest.setOrderType(orderType);
        lastRequest.setOffset(offset);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(lastRequest)
                .setBizName(4)
                .setResponseClass(RentScreenHouseByCoordinateResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(false)
                .setServiceListener(mListener);
        isLoading = true;
        LFServiceOps.loadData(builder.build(), mUI);
        mUI.setMapResultData(mSMapIRModel);
    }

}
