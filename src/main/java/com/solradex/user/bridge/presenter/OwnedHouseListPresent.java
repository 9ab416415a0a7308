/*
 * Drives a paged second-hand house list: it builds a list request from the global filter cache,
 * sends it, and feeds the pages into the UI. Every load goes through loadOwnedHouse, which stores
 * the request as lastRequest, stamps the current offset and sets isLoading. mListener then clears
 * isLoading and either replaces the list (first page) or appends to it (later pages).
 * loadFirstPage and loadSearchFilterList rebuild the request from the filters, loadSortListView
 * and refreshListView keep it and restart at offset 0, and loadMore steps the offset by 20. The
 * sort picker fragment calls back into mSelectSortIndex, which changes orderType and reloads.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.model.user.FilterOwnedModel;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.user.bridge.iui.IOwnedHouseListUI;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.houselist.HouseFilterFrag;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.user.business.servicemodel.request.HomeOwnHouseListRequest;
import com.solradex.user.business.servicemodel.request.OwnHouseListBaseRequest;
import com.solradex.user.business.servicemodel.request.OwnHouseListRequest;
import com.solradex.user.business.servicemodel.response.GetHouseListResponse;

public class OwnedHouseListPresent extends Presenter {

    private IOwnedHouseListUI mUI;
    private Context mContext;

    private int listType;  //0 使用OwnHouseListRequest，其他使用HomeOwnHouseListRequest
    private KeywordModel mKeyWordModel;
    /**
     * Set by the success callback when a page comes back shorter than the page size or with no
     * list; callers read it through isHasLoadedAllItems.
     */
    private boolean hasLoadedAllItems;
    /**
     * True from sending a request until either callback runs; the setter lets callers change it
     * directly.
     */
    private boolean isLoading;
    /**
     * Only held and exposed through the getter and setter; requests take their map level from
     * listParamsModel instead.
     */
    private int level;//地图找房中当前的地图级别
    private SMapListParamsModel listParamsModel;
    /**
     * Copied into each newly built request as the estate id. Keyword type 5 can override it on the
     * request without changing this field.
     */
    public String subEstateId;

    /**
     * Set true when either callback finishes and never reset in this class.
     */
    private boolean isListServiceFinished = false;//是否列表request和response处理完成

    public OwnedHouseListPresent(Context context, IOwnedHouseListUI ui) {
        this.mContext = context;
        this.mUI = ui;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public KeywordModel getKeyWordModel() {
        return mKeyWordModel;
    }

    public void setKeyWordModel(KeywordModel keyWordModel) {
        mKeyWordModel = keyWordModel;
    }

    public SMapListParamsModel getListParamsModel() {
        return listParamsModel;
    }

    public void setListParamsModel(SMapListParamsModel listParamsModel) {
        this.listParamsModel = listParamsModel;
    }

    public String getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    /**
     * 点击跳转到二手房房源详情页面
     *
     * @param houseId      房源ID
     * @param systemType   0系统所有房源，2 自营盘，1第三方
     */
    public void goToOwnedHouseDetailAct(Context context, Long houseId, int systemType) {
        // The id and system type travel as "key_house_id" and "system_house_type" extras. A null
        // houseId throws when it is unboxed for putLong.
        Intent intent = new Intent(context, HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("key_house_id", houseId);
        bundle.putInt("system_house_type",systemType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public HouseFilterFrag.SelectSortIndex mSelectSortIndex = new HouseFilterFrag.SelectSortIndex() {
        @Override
        public void selectSort(int index) {
            // Picking a sort shows progress and saves the index for later requests and the next
            // picker. It then reloads from the first page with the current filters.
            mUI.showProgress();
            orderType = index;
            loadSortListView();
        }
    };

    /**
     * @param fragmentManager
     */
    public void sortIndex(FragmentManager fragmentManager) {
        HouseFilterFrag frag = new HouseFilterFrag();

        // 设置数据
        Bundle bundle = new Bundle();
        // The picker receives the current orderType, and the false flag marks this as the
        // second-hand list rather than the new house one.
        bundle.putBoolean("KEY_HOUSE_LIST_FILTER_FROM_NEW_HOUSE", false);
        bundle.putInt("KEY_HOUSE_FILTER_INDEX", orderType);
        frag.setArguments(bundle);

        // 设置回调
        frag.setCallBack(mSelectSortIndex);

        // 添加弹框
        LFFragmentOps.addFragmentBottonInTopOut(fragmentManager, frag, "HouseFilterFrag");
    }

    // 根据筛选条件生成房源列表请求
    private OwnHouseListBaseRequest createHouseListRequest() {
        OwnHouseListBaseRequest request = null;
        // listType 0 gives OwnHouseListRequest and any other value gives HomeOwnHouseListRequest;
        // only the former takes the map bounds below.
        if (listType == 0) {
            request = new OwnHouseListRequest();
        } else {
            request = new HomeOwnHouseListRequest();
        }

        //获取过滤的model
        FilterOwnedModel filter = GlobalFilterCache.getIns().getOwnFilter();
        //1.价格
        request.setSellPriceStart(filter.getPrice().low + "");
        // Range ends are sent as strings built by concatenation, so a numeric high of 300 becomes
        // "300".
        request.setSellPriceEnd(filter.getPrice().high + "");
        //2.居室
        request.setBedRoomSum(filter.getRoom().position + "");

        // The yes/no filter flags below are sent as "1" or "0", except video, which sends "2" when
        // set.
        FilterOwnedModel.FilterMore filterMore = filter.getFilterMore();
        //7.是否五年以内 //1是0否
        request.setIsOnlyOne(filterMore.isFiveYears() ? "1" : "0");
        //8.是否2年以内
        request.setIsTwoYears(filterMore.isTwoYears() ? "1" : "0");
        //9.是否近地铁
        request.setIsSubWay(filterMore.isSubWay() ? "1" : "0");
        //10.是否学区房
        request.setIsSchoolHouse(filterMore.isNearSchool() ? "1" : "0");
        //11.是否视频
        request.setIsVideo(filterMore.hasVideo() ? "2" : "0");
        //20.房屋类型（1、公寓  2、别墅）
        String houseType = null;
        // Both types selected gives "1,2", villa only gives "2", flats only gives "1", and neither
        // leaves houseType null.
        if (filterMore.isFlats() && filterMore.isVilla()) {
            houseType = "1,2";
        } else if (filterMore.isVilla()) {
            houseType = "2";
        } else if (filterMore.isFlats()) {
            houseType = "1";
        }
        request.setHouseType(houseType);

        /**
         * 0系统所有房源
         * 2 自营盘
         * 1第三方
         */
        if (filterMore.isSelfSupport() && !filterMore.isThirdParty()) {
            // Self-support alone gives 2. Third-party gives 1 even when self-support is also set,
            // and otherwise 0 (all houses) is sent.
            request.setSystemHouseType(2);
        } else if (filterMore.isThirdParty()) {
            request.setSystemHouseType(1);
        } else {
            request.setSystemHouseType(0);
        }

        //13.面积
        request.setSpaceAreaStart(filter.getArea().low+"");
        request.setSpaceAreaEnd(filter.getArea().high+"");
        //14.城市Id
        request.setCityId(LFCityOps.getCurrCity().getCityId());
        //15区域Id
        request.setDistrictId(filter.getPlatMetro().districtId);
        //16.板块Id
        request.setTownId(filter.getPlatMetro().plateId);
        //17.小区Id
        request.setSubEstateId(getSubEstateId());
        //18.地铁线路Id
        request.setSubwayLine(filter.getPlatMetro().metroId);
        //19.地铁站点Id
        request.setSubwayStation(filter.getPlatMetro().stationId);

        //地图获取房源列表
        if(listParamsModel!=null&& request instanceof OwnHouseListRequest){
            //以下所有都是地图参数
            request.setMinLon(listParamsModel.getMinLon());
            // Bounds and level are applied only when map parameters were set and the request is
            // the OwnHouseListRequest kind.
            request.setMinLat(listParamsModel.getMinLat());
            request.setMaxLon(listParamsModel.getMaxLon());
            request.setMaxLat(listParamsModel.getMaxLat());
            request.setLevel(listParamsModel.getLevel());
        }

        //排序类型
        request.setOrderType(orderType);
        return request;
    }

    // 分页
    OwnHouseListBaseRequest lastRequest;
    /**
     * lastRequest keeps the filters and order between page loads. offset counts the items to skip
     * and steps by 20 per page.
     */
    private int offset = 0;
    private boolean isFirstPage = false;

    /**
     * 加载更多
     */
    public void loadMore() {
        // With no prior request, one is built from the filters. The offset is raised before
        // sending, so a first loadMore from offset 0 asks for items from 20 on.
        if (lastRequest == null) {
            lastRequest = createHouseListRequest();
        }
        offset += 20;
        isFirstPage = false;
        loadOwnedHouse(lastRequest);
    }

    /**
     * 重试
     */
    public void onRetry() {

        if (lastRequest == null) {
            lastRequest = createHouseListRequest();
        }
        // Retrying resends the same request at the unchanged offset; loadOwnedHouse stamps the
        // same offset again.
        lastRequest.setOffset(offset);

        loadOwnedHouse(lastRequest);
    }

    /**
     * 加载第一页
     */
    public void loadFirstPage(){
        offset = 0;
        isFirstPage = true;
        // The request is rebuilt from the filters, so keyword overrides made by
        // loadSearchFilterList are dropped.
        lastRequest = createHouseListRequest();
        loadOwnedHouse(lastRequest);
    }

    /**
     * 下拉刷新，只刷新listview
     */
    public void refreshListView(){
        // Pull refresh keeps the current filters, keyword overrides and sort, and reloads from
        // offset 0.
        loadSortListView();
    }

    //处理排序点击
    private int orderType = 0;

    private void loadSortListView() {
        //重新排版，设置到第一页
        if (lastRequest == null) {
            lastRequest = createHouseListRequest();
        }
        offset = 0;
        lastRequest.setOrderType(orderType);
        isFirstPage = true;
        loadOwnedHouse(lastRequest);
    }

    /*
   * 处理KeyWordModel
   * 按类型把区域、板块、地铁线、地铁站或小区设置到请求中
   * */
    private void processKeyWorldModel(KeywordModel keywordModel) {
        //根据keyModeType，处理不同的数据
        switch (keywordModel.getType()) {
            // Overrides one location id on lastRequest by keyword type 1 to 5, and any other type
            // changes nothing. It must run after lastRequest is built, or it fails on a null
            // request.
            case 1://区域
                lastRequest.setDistrictId(keywordModel.getShowId());
                break;
            case 2://板块
                lastRequest.setTownId(keywordModel.getShowId());
                break;
            case 3://地铁线
                lastRequest.setSubwayLine(keywordModel.getShowId());
                break;
            case 4://地铁站
                lastRequest.setSubwayStation(keywordModel.getShowId());
                break;
            case 5://小区
                lastRequest.setSubEstateId(keywordModel.getSubEstateId() + "");

                break;
        }
    }

    public void loadSearchFilterList() {
        //重新排版，设置到第一页
        isFirstPage = true;
        offset = 0;
        lastRequest = createHouseListRequest();

        //按搜索关键字覆盖区域，板块，地铁线，地铁站或小区
        if (getKeyWordModel() != null) {
            // The keyword is applied after the filters, so it replaces the filter's location of
            // the same kind.
            processKeyWorldModel(getKeyWordModel());
        }

        loadOwnedHouse(lastRequest);
    }

    public OnServiceListener<GetHouseListResponse> mListener = new OnServiceListener<GetHouseListResponse>() {
        @Override
        public void onServiceSuccess(GetHouseListResponse response, String tag) {
            isLoading = false;
            mUI.setRefreshing(false);
            if (response.succeeded()) {
                // A null list ends paging. On the first page the UI also loads the guess-you-like
                // section and shows the empty layout.
                if (response.getHouseList() == null) {
                    hasLoadedAllItems = true;

                    if (isFirstPage) {
                        mUI.loadGuessYouLike();
                        mUI.showLayout(true);
                    }
                } else {
                    int size = response.getHouseList().size();
                    // For example, with pageSize 20, a page of 7 houses marks the end, while a
                    // full page of 20 means more may exist.
                    hasLoadedAllItems = size < lastRequest.pageSize;
                    // The list counts as empty only at offset 0 with no houses; an empty later
                    // page just appends nothing.
                    boolean isEmpty = offset == 0 && size == 0;
                    if (isFirstPage) {
                        mUI.refreshData(response.getHouseList());
                        if (isEmpty) {
                            mUI.loadGuessYouLike();
                        }
                        mUI.showLayout(isEmpty);
                    } else {
                        mUI.addData(response.getHouseList());
                    }
                }
            } else {
                // A refused request marks the load failed and toasts the server message; isLoading
                // was already cleared above.
                mUI.loadFailed();
                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
            isListServiceFinished = true;
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // A transport failure clears refreshing and loading and toasts the error, without
            // calling loadFailed.
            super.onServiceFail(error, tag);
            mUI.setRefreshing(false);
            isLoading = false;
            isListServiceFinished = true;
            Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    };

    public void loadOwnedHouse(OwnHouseListBaseRequest request) {
        // Whatever request is passed in becomes lastRequest, so later pages, retries and sorts
        // reuse it.
        lastRequest = request;
        lastRequest.setOffset(offset);
        LFServiceReqModel.Builder modelBuilder = new LFServiceReqModel.Builder<>();
        // Service errors are flagged for processing and no covering progress is shown for these
        // list loads.
        modelBuilder.setRequest(lastRequest)
                .setResponseClass(GetHouseListResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(false)
                .setServiceListener(mListener);
        isLoading = true;
        LFServiceOps.loadData(modelBuilder.build(), mUI);

    }
}
