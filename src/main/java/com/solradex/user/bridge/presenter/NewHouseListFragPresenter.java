/*
 * Drives a new-house listing screen: it builds list requests from the global new-house filter, the
 * keyword, the map rectangle and the current sort and page, sends them through the UI's loadData,
 * and routes the responses back to the UI. A first load sends the list request and the banner/news
 * request together. Each one reports into the nested ServiceManager, which counts completions and,
 * on the second, notifies this presenter as its Observer, so the UI gets both results in one
 * loadFirstSucceed call. Later pages, sort changes, refreshes and retries reuse or rebuild
 * mLastRequest. Because firstLoad is false for those, their responses go straight to the UI
 * callbacks; the firstLoad flag decides which path every list response takes.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solradex.base.model.Keyword;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFNowCityCache;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.FilterNewModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.net.business.model.BannerNewsModel;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.request.HomeNewHouseListRequest;
import com.solradex.net.business.request.NewHouseListBaseRequest;
import com.solradex.net.business.request.NewHouseListRequest;
import com.solradex.net.business.request.NewHouseRecommendRequest;
import com.solradex.net.business.request.ownedhouse.OperationRequest;
import com.solradex.net.business.response.NewHouseListResponse;
import com.solradex.net.business.response.NewHouseRecommendResponse;
import com.solradex.net.business.response.ownedhouse.HomeOperationBean;
import com.solradex.net.business.response.ownedhouse.HomeOperationResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.model.SMapLocation;
import com.solradex.user.bridge.iui.INewHouseListFragUI;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.houselist.NewHouseListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

public class NewHouseListFragPresenter implements Observer {

    /**
     * UI that runs every loadData call and receives all result and failure callbacks.
     */
    private INewHouseListFragUI mNewHouseListFragUi = null;

    private  Context  mContext;

    /**
     * Compared with NewHouseListActivity.ENTER_FROM_NEW_HOME in createRequestModel to pick the
     * request class.
     */
    private int listType;

    private Keyword mKeyWord;

    /**
     * Map viewport; when set, its corners and zoom level are copied into each request built
     * afterwards.
     */
    private SMapListParamsModel mLatLonDiagonalModel = null;

    /**
     * Request reused by selectSort, onRetry and loadMore, which change only its order type or
     * offset; filter, keyword or map changes take effect only when refreshHouseList or
     * loadFirstList rebuilds it.
     */
    private NewHouseListBaseRequest mLastRequest;

    private int orderType = 0;

    /**
     * Offset of the page being requested; 0 means the first page, which isLoadMore and the list
     * listener depend on.
     */
    private int mPageOffset = 0;

    /**
     * Page size sent with every list request; loadMore advances the offset by a literal 20,
     * matching this value.
     */
    private int mPageSize = 20;

    /**
     * Total from the last successful list response that carried data, shown by getNoticeString.
     */
    private int totalCount = 0;

    /**
     * Items received so far across pages, reset when a first-page response arrives.
     */
    private int currentCount = 0;

    private boolean allLoad = false;

    private ServiceManager serviceManager;

    /**
     * Banner and news items are collected into a fresh model on every banner response, so each
     * loadFirstList call shows only the latest items.
     */
    BannerNewsModel newsModel = new BannerNewsModel();

    /**
     * True only from loadFirstList until the next selectSort, refreshHouseList, retry of a later
     * page or loadMore; while true, list responses go to ServiceManager instead of straight to the
     * UI.
     */
    private boolean firstLoad = false;

    /**
     * Registers itself as the observer of its own ServiceManager, so update runs once both
     * first-load requests have reported.
     */
    public NewHouseListFragPresenter(INewHouseListFragUI mNewHouseListFragUi,Context mContext){
        this.mNewHouseListFragUi = mNewHouseListFragUi;
        this.mContext = mContext;

        serviceManager = new ServiceManager();
        serviceManager.addObserver(this);
    }

    public void setLatLonDiagonalModel(SMapListParamsModel mLatLonDiagonalModel) {
        this.mLatLonDiagonalModel = mLatLonDiagonalModel;
    }

    public boolean isAllLoad() {
        return allLoad;
    }

    /**
     * Formats the current total, e.g. totalCount 37 gives "共找到 37 个楼盘".
     */
    public String getNoticeString(){
        return String.format("共找到 %s 个楼盘",totalCount);
    }

    public void setKeyWord(Keyword keyWord){
        mKeyWord = keyWord;
    }

    public Keyword getKeyWord(){
        return mKeyWord;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Passes the project id to the detail screen under the key "key_for_new_house_detail".
     */
    public void startNewHouseDetailActivity(int subEstateId){
        Intent intent = new Intent(mContext,NewHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_for_new_house_detail",subEstateId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public int getOrderType(){
        return orderType;
    }

    /**
     * Starts again from the first page, with the new order written onto mLastRequest; that request
     * is used without a null check, so one must already have been built by loadFirstList or
     * refreshHouseList.
     */
    public void selectSort(int orderType){
        firstLoad = false;
        this.orderType = orderType;
        this.mPageOffset = 0;

        this.mLastRequest.setOrderType(this.orderType);
        this.mLastRequest.setOffset(mPageOffset);

        loadNewHouseList(mLastRequest);

        mNewHouseListFragUi.showLoadingLayout();
    }

    /**
     * 当前是否为加载更多
     * @return
     */
    public boolean isLoadMore(){
        // Any nonzero offset counts as loading more, so this is false right after any reset to the
        // first page.
        return mPageOffset != 0;
    }

    public int getPageSize() {
        return mPageSize;
    }

    /**
     * 刷新列表
     */
    public void refreshHouseList(){
        // Rebuilds the request from the current filter, keyword, map rectangle and order type, so
        // filter changes are applied here, unlike in loadMore.
        firstLoad = false;
        mPageOffset = 0;
        mLastRequest = createRequestModel();
        loadNewHouseList(mLastRequest);
    }

    /**
     * If the first load failed, the list and banner pair is sent again with the counter reset;
     * otherwise the last request is resent at the current offset, creating one if none exists.
     */
    public void onRetry(){
        if(firstLoad){
            loadFirstList();
        }else {
            firstLoad = false;
            if (mLastRequest == null) {
                mLastRequest = createRequestModel();
            }
            mLastRequest.setOffset(mPageOffset);
            loadNewHouseList(mLastRequest);
        }
    }

    public void loadMore(){
        // Offsets go 0, 20, 40, ...; the new offset is written onto the reused request, which
        // keeps its filters and order.
        mPageOffset += 20;

        firstLoad = false;
        if (mLastRequest == null){
            mLastRequest = createRequestModel();
        }
        mLastRequest.setOffset(mPageOffset);

        loadNewHouseList(mLastRequest);
    }

    /**
     * 加载第一次数据
     */
    public void loadFirstList(){
        // Set before sending so the list listener reports to ServiceManager.
        firstLoad = true;
        // The counter is reset before either request goes out, so that these two completions are
        // the ones that reach 2.
        serviceManager.initSucceedServiceCount();
        mPageOffset = 0;
        mLastRequest = createRequestModel();
        loadNewHouseList(mLastRequest);
        loadBannerInfo();
    }




    /**
     * 创建请求对象
     *
     * @return
     */
    public NewHouseListBaseRequest createRequestModel() {
        // Builds a new request on every call from the global filter cache, the keyword, the map
        // rectangle and the current page, size, city and order.
        NewHouseListBaseRequest newHouseListRequest=null;

        // The home entry uses HomeNewHouseListRequest; every other list type uses
        // NewHouseListRequest.
        if(listType == NewHouseListActivity.ENTER_FROM_NEW_HOME)
            newHouseListRequest = new HomeNewHouseListRequest();
        else
            newHouseListRequest = new NewHouseListRequest();

        //筛选器的类型信息
        FilterNewModel filter = GlobalFilterCache.getIns().getNewFilter();
        //设置价格区间
        newHouseListRequest.setPriceStart(String.valueOf(filter.getPrice().low));
        // Price bounds are sent as the string form of the filter's low and high values.
        newHouseListRequest.setPriceEnd(String.valueOf(filter.getPrice().high));

        //设置房间数
        List<String> bedRoomList = new ArrayList<>();
        // Each selected room option adds its count, with five-and-more sent as "5"; e.g. one and
        // three rooms selected gives ["1","3"].
        if (filter.getRoom().hasSelectedOneRoom()) {
            bedRoomList.add(String.valueOf(1));
        }
        if (filter.getRoom().hasSelectedTwoRoom()) {
            bedRoomList.add(String.valueOf(2));
        }
        if (filter.getRoom().hasSelectedThreeRoom()) {
            bedRoomList.add(String.valueOf(3));
        }
        if (filter.getRoom().hasSelectedFourRoom()) {
            bedRoomList.add(String.valueOf(4));
        }
        if (filter.getRoom().hasSelectedFiveAndMore()) {
            bedRoomList.add(String.valueOf(5));
        }
        newHouseListRequest.setBedRoomList(bedRoomList);

        //区域
        if (filter.getNearPlatMetro().type == FilterBaseModel.TYPE_DISTRICT) {
            newHouseListRequest.setDistrictId(String.valueOf(filter.getNearPlatMetro().id));
        } else if(filter.getNearPlatMetro().type == FilterBaseModel.TYPE_PLATE){
            newHouseListRequest.setTownId(String.valueOf(filter.getNearPlatMetro().id));
        }else if(filter.getNearPlatMetro().type == FilterBaseModel.TYPE_METRO_LINE)//地铁线路
        {
            newHouseListRequest.setSubwayLine(String.valueOf(filter.getNearPlatMetro().id));
        } else if (filter.getNearPlatMetro().type == FilterBaseModel.TYPE_METRO_STATION) {//地铁站
            newHouseListRequest.setSubwayStation(String.valueOf(filter.getNearPlatMetro().id));
        } else if(filter.getNearPlatMetro().type == FilterBaseModel.TYPE_NEAR) {
            //半径
            double distance = (float)(filter.getNearPlatMetro().id==0?5000:filter.getNearPlatMetro().id)/1000.0;
           newHouseListRequest.setDistance(String.valueOf(distance));
            //经纬度
            SMapLocation sMapLocation = Plugs.getInstance().createMapPlug().getCacheLocation();

            // With no cached location, only the distance is sent, without coordinates.
            if (sMapLocation != null) {
                newHouseListRequest.setLongitude(String.valueOf(sMapLocation.getLongitude()));
                newHouseListRequest.setLatitude(String.valueOf(sMapLocation.getLatitude()));
            }
        }

        //标签集合
        List<Integer> tags= new ArrayList<>();
        // Tag codes 1 to 5 stand for subway, opening soon, on sale, price drop and video, in that
        // order.
        if (filter.getFilterMore().isSubWay()) {
            tags.add(Integer.valueOf(1));
        }
        if (filter.getFilterMore().isWillOpen()) {
            tags.add(Integer.valueOf(2));
        }
        if (filter.getFilterMore().isAtSell()) {
            tags.add(Integer.valueOf(3));
        }
        if (filter.getFilterMore().isPriceDown()) {
            tags.add(Integer.valueOf(4));
        }
        if (filter.getFilterMore().hasVideo()) {
            tags.add(Integer.valueOf(5));
        }
        newHouseListRequest.setLableList(tags);

        //物业类型
        List<String> houseTypes = new ArrayList<>();
        // Property type codes: 1 residential, 2 villa, 3 commercial.
        if (filter.getFilterMore().isResidential()) {
            houseTypes.add(String.valueOf(1));
        }
        if (filter.getFilterMore().isVilla()) {
            houseTypes.add(String.valueOf(2));
        }
        if (filter.getFilterMore().isCommercial()) {
            houseTypes.add(String.valueOf(3));
        }
        newHouseListRequest.setPropertyTypeList(houseTypes);

        //装修状况
        List<String> renovations = new ArrayList<>();
        // Decoration codes: 1 blank, 2 hard cover, 3 luxury.
        if (filter.getFilterMore().isBlankDecorate()) {
            renovations.add(String.valueOf(1));
        }
        if (filter.getFilterMore().isHardCover()) {
            renovations.add(String.valueOf(2));
        }
        if (filter.getFilterMore().isLuxuryDecorate()) {
            renovations.add(String.valueOf(3));
        }
        newHouseListRequest.setBuildDecorationList(renovations);

        //地图矩形区域坐标
        if(mLatLonDiagonalModel != null){
            newHouseListRequest.setMinLat(mLatLonDiagonalModel.getMinLat());
            newHouseListRequest.setMinLon(mLatLonDiagonalModel.getMinLon());
            newHouseListRequest.setMaxLat(mLatLonDiagonalModel.getMaxLat());
            newHouseListRequest.setMaxLon(mLatLonDiagonalModel.getMaxLon());
//地图级别
            newHouseListRequest.setLevel(mLatLonDiagonalModel.getLevel());


        }

        //关键字搜索
        if(mKeyWord != null){
            processKeyWorldModel(newHouseListRequest,mKeyWord);
        }

        //城市
        newHouseListRequest.setCityId(LFCity.getNowCityId());
        // Page size and offset come from the presenter's state at build time.
        newHouseListRequest.setPageSize(mPageSize);
        newHouseListRequest.setOffset(mPageOffset);

        newHouseListRequest.setOrderType(orderType);

        return newHouseListRequest;
    }

    /**
     * Keyword types 1 to 4 set district, plate, metro line or metro station from getShowId; type 5
     * sets the project from getSubEstateId; any other type adds nothing.
     */
    private void processKeyWorldModel(NewHouseListBaseRequest request, Keyword keyword){
        //行政区，板块，地铁线路，地铁站，楼盘
        switch (keyword.getType()){
            case 1:
                request.setDistrictId(String.valueOf(keyword.getShowId()));
                break;

            case 2:
                request.setTownId(String.valueOf(keyword.getShowId()));
                break;

            case 3:
                request.setSubwayLine(String.valueOf(keyword.getShowId()));
                break;

            case 4:
                request.setSubwayStation(String.valueOf(keyword.getShowId()));
                break;

            case 5:
                request.setSubEstateId(String.valueOf(keyword.getSubEstateId()));
                break;
        }
    }

    /**
     * Shared by every list request; firstLoad, read when the response arrives, decides whether
     * results go to ServiceManager or the UI.
     */
    private OnServiceListener<NewHouseListResponse> mLoadHouseListListener = new OnServiceListener<NewHouseListResponse>() {
        @Override
        public void onServiceSuccess(NewHouseListResponse response, String backMessage) {
            if (response.succeeded()) {
                // Stays true when the response carries no data list.
                allLoad = true;
                if (!isLoadMore()) {
                    // A first-page response restarts the running count.
                    currentCount = 0;
                }

                if (response.getData() != null) {
                    totalCount = response.total;
                    currentCount += response.getData().size();

                    // E.g. total 45: pages of 20, 20 and 5 bring currentCount to 45, which equals
                    // the total; an empty page also ends paging.
                    allLoad = (currentCount == totalCount || response.getData().size() == 0) ? true : false;
                }

                if(firstLoad){
                    serviceManager.loadNewListFinish(response.getData(), allLoad, totalCount);
                }else {
                    mNewHouseListFragUi.getNewListSucceed(response.getData(), allLoad, totalCount);
                }
            } else {
                if(firstLoad){
                    // A failed first-load list still counts as one completion, with a null list,
                    // so the pair can finish.
                    serviceManager.loadNewListFinish(null, false, 0);
                }else {
                    mNewHouseListFragUi.doServiceFailed(response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String url) {
            // Transport failures go straight to the UI with an empty message, on both paths.
            super.onServiceFail(error, url);
            mNewHouseListFragUi.doServiceFailed("");
        }
    };

    /**
     * Every list request uses the shared listener, with server errors processed and biz name 1.
     */
    public void loadNewHouseList(NewHouseListBaseRequest requestModel){

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(requestModel).setResponseClass(NewHouseListResponse.class)
                .setServiceListener(mLoadHouseListListener)
                .setProcessServiceError(true).setBizName(1);
        mNewHouseListFragUi.loadData(builder.build(), false);

    }

    /**
     * 获取推荐项目
     */
    public void loadRecommendHouse() {
        // Asks for five recommendations in the city held by LFNowCityCache; this request is not
        // counted by ServiceManager.
        NewHouseRecommendRequest request = new NewHouseRecommendRequest();
        request.setCityId(LFNowCityCache.getNowCity().getCityId());
        request.setPageSize(5);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(NewHouseRecommendResponse.class)
                .setBizName(1).setServiceListener(new OnServiceListener<NewHouseRecommendResponse>() {
            @Override
            public void onServiceSuccess(NewHouseRecommendResponse response, String url) {
              if (response.succeeded()) {

                    // Null entries are dropped, and a null data list gives an empty list; a
                    // response that did not succeed reports nothing to the UI.
                    List list = new ArrayList<>();
                    if (response.getData() != null) {
                        for (int i = 0; i < response.getData().size(); i++) {
                            if (response.getData().get(i) != null) {
                                list.add(response.getData().get(i));
                            }
                        }
                    }
                    mNewHouseListFragUi.loadNewRecommendHouseSucceed(list);
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String url) {
                super.onServiceFail(error, url);

                mNewHouseListFragUi.recommendServiceFailed();
            }

        });

        mNewHouseListFragUi.loadData(builder.build(), false);
    }

    public void loadBannerInfo() {

        // Asks for operation columns 3 and 4 of the current city in one request.
        OperationRequest request = new OperationRequest();
        request.setCityId(LFCity.getNowCityId());
        request.setColumnPositionId("3,4");
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder
                .setRequest(request)
                .setResponseClass(HomeOperationResponse.class)
                .setServiceListener(new OnServiceListener<HomeOperationResponse>() {
                    @Override
                    public void onServiceSuccess(HomeOperationResponse response,
                                                 String url) {
                        newsModel = new BannerNewsModel();
                        // A response without data or a column map still reports an empty model, so
                        // it counts as one completion.
                        if (response != null && response.data != null && response.data.getOperationColumnMap() != null) {
                            //栏目3为banner图，栏目4为资讯
                            ArrayList<HomeOperationBean> bannerData = (ArrayList) response.data.getOperationColumnMap().get(3);
                            ArrayList<HomeOperationBean> infoData = (ArrayList) response.data.getOperationColumnMap().get(4);
                            if (bannerData != null) {
                                for (HomeOperationBean item : bannerData) {
                                    BannerNewsModel.BannerModel model = new BannerNewsModel.BannerModel();
                                    model.setBannerUrl(item.imgUrl);
                                    // The link falls back to defaultUrl when url is empty.
                                    model.setGotoUrl(TextUtils.isEmpty(item.url) ? item.defaultUrl : item.url);
                                    newsModel.addBanners(model);
                                }
                            }

                            if (infoData != null) {
                                for (HomeOperationBean info : infoData) {
                                    BannerNewsModel.NewsModel newsModelItem = new BannerNewsModel.NewsModel();
                                    newsModelItem.setTitle(info.title);
                                    newsModelItem.setSubTitle(info.subTitle);
                                    newsModelItem.setUrl(TextUtils.isEmpty(info.url) ? info.defaultUrl : info.url);
                                    newsModel.addNewsModel(newsModelItem);
                                }
                            }

                        }

                        serviceManager.loadBannerFinish(newsModel);
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String backMsg) {
                        super.onServiceFail(error, backMsg);

                        // A failed banner request reports null data but still counts toward the
                        // two completions.
                        serviceManager.loadBannerFinish(null);
                    }
                });

        mNewHouseListFragUi.loadData(builder.build(), false);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Hands the UI the values ServiceManager stored last; the list is null if the list request
        // failed, and data is null if the banner request failed.
        this.mNewHouseListFragUi.loadFirstSucceed(serviceManager.list, serviceManager.allLoad, serviceManager.total, serviceManager.data);
    }

    /**
     * 等待列表和banner两个请求都完成后再通知界面
     */
    private static class ServiceManager extends Observable {
        /**
         * Results of the last first-load list and banner reports, read by update after
         * notification.
         */
        List<NewHouseItemModel> list;
        boolean allLoad;
        int total;

        BannerNewsModel data;

        /**
         * Counts reports received since initSucceedServiceCount.
         */
        private AtomicInteger succeedServiceCount = new AtomicInteger();

        public void initSucceedServiceCount(){
            succeedServiceCount.set(0);
        }

        public void loadBannerFinish(BannerNewsModel data){
            this.data = data;
            checkServiceCount();
        }

        public void loadNewListFinish(List<NewHouseItemModel> list, boolean allLoad, int total) {
            this.list = list;
            this.allLoad = allLoad;
            this.total = total;
            checkServiceCount();
        }

        private void checkServiceCount(){
            // Notifies only when the count reaches exactly 2; setChanged is needed because
            // Observable.notifyObservers does nothing without it, and later reports do not notify
            // again until the count is reset.
            if(succeedServiceCount.incrementAndGet() == 2){
                setChanged();
                notifyObservers();
            }
        }
    }
}
