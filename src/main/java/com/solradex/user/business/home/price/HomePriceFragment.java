/*
 * Shows the home price screen for the current city: an overview card for each supported business
 * (二手房 and/or 新房), up to five hot districts per business, and a bottom banner image. initLoadData
 * reads the city's supported businesses into bizType and then asks HomePriceFragPresenter for the
 * overview. The presenter calls back onLoadOverview, which builds the cards and only then requests
 * the district lists; their callbacks fill the two list views. A city that supports neither
 * business gets a static image instead. A failed overview shows a refresh layout, and tapping it
 * repeats the load. Taps on cards and list items open HousePriceDetailActivity or a house list
 * page.
 */
package com.solradex.user.business.home.price;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solradex.base.model.CityInfo;
import com.solradex.business.city.LFCity;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.net.business.response.ownedhouse.DistrictHousePriceListResponse;
import com.solradex.net.business.response.ownedhouse.HomePriceOverviewDetailResponse;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.helper.TAnimation;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.home.price.iui.IHomePriceFragUI;
import com.solradex.user.business.home.price.model.NewPrice;
import com.solradex.user.business.home.price.model.OwnPrice;
import com.solradex.user.business.home.price.model.PriceOverviewItem;
import com.solradex.user.business.home.price.presenter.HomePriceFragPresenter;
import com.solradex.user.business.home.price.view.HomePriceOverviewItem;
import com.solradex.user.business.home.price.view.NewPriceListView;
import com.solradex.user.business.home.price.view.OnBasePriceListClickListener;
import com.solradex.user.business.home.price.view.OwnPriceListView;
import com.solradex.user.business.houselist.NewHouseListActivity;
import com.solradex.user.business.houselist.OwnedHouseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Des ：房价
 */
public class HomePriceFragment extends LFBaseServiceFragment implements IHomePriceFragUI {
    /**
     * Values for bizType, set by getCityInfo from the current city's support flags; BIZ_ALL means
     * both new and second-hand houses are supported.
     */
    private static final int BIZ_OWN_HOUSE = 1;
    private static final int BIZ_NEW_HOUSE = 2;
    private static final int BIZ_ALL = 99;

    private View mAllView;
    private LinearLayout mPriceOverviewLayout;
    private OwnPriceListView mOwnDistrictPriceList;
    private NewPriceListView mNewDistrictPriceList;
    private LFLoadingLayout mLoadingLayout;
    private HomePriceFragPresenter mHomePricePresenter;
    private FrescoImageView mBottomAdImgView;

    // 当前城市支持的业务类型
    private int bizType = -1;
    private HomePriceOverviewDetailResponse.PriceOverviewModel mAnalyticsData;
    /**
     * Refresh page that onLoadDataFail shows and that initLoadData hides again when it restarts a
     * load.
     */
    private LinearLayout mRefreshLayout;

    /**
     * Creates the presenter with this fragment as its UI callback; initLoadData skips the network
     * load while the presenter is still null.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        mHomePricePresenter = new HomePriceFragPresenter(this);
    }

    @Override
    public void onLoadOverview(HomePriceOverviewDetailResponse.PriceOverviewModel overview) {
        // If either total is non-empty the overview is accepted, so a city with only new-house
        // data still passes.
        if (TextUtils.isEmpty(overview.newHouseTotal) && TextUtils.isEmpty(overview.secondHouseTotal)) {
            // 新房和二手房总数都为空时按加载失败处理
            onLoadDataFail("数据异常", true);
            return;
        }
        mAnalyticsData = overview;
        initOverview(overview);

        // The district lists are requested only after the overview arrives, and only for the
        // businesses bizType allows. bizType was set by getCityInfo before the overview request.
        // Any value other than the two single-business ones, BIZ_ALL included, loads both lists.
        if (bizType == BIZ_NEW_HOUSE) {
            mHomePricePresenter.loadHomePriceNewDistrictList();
        } else if (bizType == BIZ_OWN_HOUSE) {
            mHomePricePresenter.loadHomePriceOwnDistrictList();
        } else {
            mHomePricePresenter.loadHomePriceOwnDistrictList();
            mHomePricePresenter.loadHomePriceNewDistrictList();
        }
    }

    @Override
    public void onLoadDataFail(String msg, boolean isFail) {
        // Only a hard failure (isFail true) reveals the refresh page; with isFail false the screen
        // is left as it is.
        if (isFail) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadOwnDistrictList(ArrayList<DistrictHousePriceListResponse.OwnDistrictPrice> districtList) {
        // A null list becomes empty, so initOwnDistrictPriceList hides the second-hand list view.
        districtList = districtList == null ? new ArrayList<DistrictHousePriceListResponse.OwnDistrictPrice>() : districtList;
        initOwnDistrictPriceList(districtList);
    }

    @Override
    public void onLoadNewDistrictList(ArrayList<NewHousePriceDetailResponse.NewHousePriceItem> districtList) {
        // A null list becomes empty, so initNewDistrictPriceList hides the new-house list view.
        districtList = districtList == null ? new ArrayList<NewHousePriceDetailResponse.NewHousePriceItem>() : districtList;
        initNewDistrictPriceList(districtList);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // A rent-only city, which supports neither new nor second-hand houses, swaps the whole
        // price view for a static image and makes no requests.
        if (isOnlyRent()){
            mAllView.findViewById(R.id.home_price_normal_view).setVisibility(View.GONE);
            mAllView.findViewById(R.id.home_price_only_rent_img).setVisibility(View.VISIBLE);
        } else {
            mAllView.findViewById(R.id.home_price_normal_view).setVisibility(View.VISIBLE);
            mAllView.findViewById(R.id.home_price_only_rent_img).setVisibility(View.GONE);
            if (mHomePricePresenter != null) {
                // getCityInfo must run before the overview request, because onLoadOverview and
                // initOverview branch on the bizType it sets. The refresh page is hidden while the
                // new load runs.
                getCityInfo();
                mHomePricePresenter.loadHomePriceOverviewDetail();
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only view listener handed to the base service fragment.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingLayout);
        return list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so root layout params from the XML are not applied. The root
        // is kept in mAllView for the visibility switches in initLoadData.
        mAllView = View.inflate(getActivity(), R.layout.fragment_home_price, null);
        initViews(mAllView);
        return mAllView;
    }

    public void initViews(View rootView) {
        mPriceOverviewLayout = (LinearLayout) rootView.findViewById(R.id.home_price_overview);
        mOwnDistrictPriceList = (OwnPriceListView) rootView.findViewById(R.id.home_price_list_own);
        mNewDistrictPriceList = (NewPriceListView) rootView.findViewById(R.id.home_price_list_new);
        mLoadingLayout = (LFLoadingLayout) rootView.findViewById(R.id.home_price_loading_layout);
        mBottomAdImgView = (FrescoImageView) rootView.findViewById(R.id.home_price_bottom_ad_img);
        mRefreshLayout = (LinearLayout) rootView.findViewById(R.id.home_price_refresh_page);
        // The whole refresh page is the click target for a reload.
        mRefreshLayout.setOnClickListener(mOnRefreshListener);
    }

    // 房价总览的点击事件的监听
    private HomePriceOverviewItem.OnPriceOverviewClickListener mPriceOverviewOnClickListener =
            new HomePriceOverviewItem.OnPriceOverviewClickListener() {
                // Title and count taps open the house list, and price taps open the city-level
                // detail page. houseType is 0 for second-hand and 1 for new, as set in
                // getOwnPriceOverviewItem and getNewPriceOverviewItem.
                @Override
                public void onClickTitle(int houseType) {
                    callHouseListPage(houseType);
                }

                @Override
                public void onClickHousePrice(int houseType) {
                    callCityPriceDetailPage(houseType);
                }

                @Override
                public void onClickHouseNum(int houseType) {
                    callHouseListPage(houseType);
                }
            };

    /**
     * 二手房和新房总览
     *
     * @param overview
     */
    private void initOverview(HomePriceOverviewDetailResponse.PriceOverviewModel overview) {
        // Cleared first because each accepted overview, including one after a refresh, rebuilds
        // the cards from scratch.
        mPriceOverviewLayout.removeAllViews();
        mPriceOverviewLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params1;
        LinearLayout.LayoutParams params2;
        // Both cards start with 15dp above and below; marginTop2 (22dp) is used only for the lower
        // card when both businesses are shown.
        int marginTop = LFUiOps.dip2px(getActivity(), 15);
        int marginBottom = LFUiOps.dip2px(getActivity(), 15);
        int marginTop2 = LFUiOps.dip2px(getActivity(), 22);

        params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.topMargin = marginTop;
        params1.bottomMargin = marginBottom;

        params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.topMargin = marginTop;
        params2.bottomMargin = marginBottom;

        HomePriceOverviewItem homePriceOverviewItem1 = new HomePriceOverviewItem(getActivity());
        homePriceOverviewItem1.setOverviewOnClickListener(mPriceOverviewOnClickListener);
        HomePriceOverviewItem homePriceOverviewItem2 = new HomePriceOverviewItem(getActivity());
        homePriceOverviewItem2.setOverviewOnClickListener(mPriceOverviewOnClickListener);

        // Item 2 always carries params1 and item 1 params2. Which data each card shows depends on
        // the bizType branch, not on the variable name.
        if (bizType == BIZ_NEW_HOUSE) {
            homePriceOverviewItem2.setLayoutParams(params1);
            homePriceOverviewItem2.updateOverviewItem(getNewPriceOverviewItem(overview));
            mPriceOverviewLayout.addView(homePriceOverviewItem2);
        } else if (bizType == BIZ_OWN_HOUSE) {
            homePriceOverviewItem1.setLayoutParams(params2);
            homePriceOverviewItem1.updateOverviewItem(getOwnPriceOverviewItem(overview));
            mPriceOverviewLayout.addView(homePriceOverviewItem1);
        } else {
            // With both businesses, the second-hand card goes on top with no bottom margin and the
            // new-house card sits below it with a 22dp top margin. The gap between them is
            // therefore 22dp rather than 15 + 15.
            params1.bottomMargin = 0;
            homePriceOverviewItem2.setLayoutParams(params1);
            homePriceOverviewItem2.updateOverviewItem(getOwnPriceOverviewItem(overview));
            params2.topMargin = marginTop2;
            homePriceOverviewItem1.setLayoutParams(params2);
            homePriceOverviewItem1.updateOverviewItem(getNewPriceOverviewItem(overview));
            // 二手房放到上面
            mPriceOverviewLayout.addView(homePriceOverviewItem2);
            mPriceOverviewLayout.addView(homePriceOverviewItem1);
        }
        // The banner is laid out on every accepted overview, even when housePriceImg is empty.
        initBottomAdView(overview.housePriceImg);
    }

    // 二手房热门城区的监听
    private OnBasePriceListClickListener mOwnDistrictPriceListListener = new OnBasePriceListClickListener() {
        // A tapped second-hand district opens the detail page with its region id, biz type 0 and
        // page level 2; items of any other type are ignored.
        @Override
        public void onClickItem(Object pageItem) {
            super.onClickItem(pageItem);
            if (pageItem != null && pageItem instanceof OwnPrice) {
                OwnPrice ownPrice = (OwnPrice) pageItem;
                PriceDetailArg arg = new PriceDetailArg();
                arg.setPageId(ownPrice.getRegionId());
                arg.setBizType(0);
                arg.setPageName(ownPrice.getName());
                arg.setPageLevel(2);
                HousePriceDetailActivity.onCreatePage(getActivity(), arg);
            }
        }

        @Override
        public void onClickMore() {
            // More opens the city-level second-hand detail page.
            super.onClickMore();
            callCityPriceDetailPage(0);
        }
    };

    // 点击刷新按钮
    private View.OnClickListener mOnRefreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast repeat taps are dropped, so a double tap starts one reload, not two.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            initLoadData();
        }
    };

    /**
     * 热门板块二手房
     *
     * @param districtList 二手房板块集合
     */
    private void initOwnDistrictPriceList(ArrayList<DistrictHousePriceListResponse.OwnDistrictPrice> districtList) {
        // Hidden when empty. Otherwise at most the first five districts are converted: 8 entries
        // show 5, and 3 entries show all 3.
        if (districtList == null || districtList.size() == 0) {
            mOwnDistrictPriceList.setVisibility(View.GONE);
        } else {
            mOwnDistrictPriceList.setVisibility(View.VISIBLE);
            // The click listener is set on every non-empty load, before the list is built.
            mOwnDistrictPriceList.setOnBasePriceListClickListener(mOwnDistrictPriceListListener);
            ArrayList<OwnPrice> ownPriceList = new ArrayList<>();
            int tmpSize = 5;
            if (districtList.size() <= 5) {
                tmpSize = districtList.size();
            }
            for (int i = 0; i < tmpSize; i++) {
                ownPriceList.add(OwnPrice.convertFrom(districtList.get(i)));
            }
            mOwnDistrictPriceList.makeHomePriceList(ownPriceList);
        }
    }

    // 热门版块新房的监听
    private OnBasePriceListClickListener mNewDistrictPriceListListener = new OnBasePriceListClickListener() {
        @Override
        public void onClickItem(Object pageItem) {
            super.onClickItem(pageItem);
            // A tapped new-house district opens the detail page with biz type 1 and page level 2;
            // other item types are ignored.
            if (pageItem != null && pageItem instanceof NewPrice) {
                NewPrice newPrice = (NewPrice) pageItem;
                PriceDetailArg arg = new PriceDetailArg();
                arg.setPageId(newPrice.getRegionId());
                arg.setBizType(1);
                arg.setPageName(newPrice.getName());
                arg.setPageLevel(2);
                HousePriceDetailActivity.onCreatePage(getActivity(), arg);
            }
        }

        @Override
        public void onClickMore() {
            super.onClickMore();
            // 跳到详情页面
            callCityPriceDetailPage(1);
        }
    };

    /**
     * 热门版块新房
     *
     * @param newDistrictList 新房版块集合
     */
    private void initNewDistrictPriceList(ArrayList<NewHousePriceDetailResponse.NewHousePriceItem> newDistrictList) {
        // Same rule as the second-hand list: hidden when empty, otherwise capped at the first five
        // items.
        if (newDistrictList == null || newDistrictList.size() == 0) {
            mNewDistrictPriceList.setVisibility(View.GONE);
        } else {
            mNewDistrictPriceList.setVisibility(View.VISIBLE);
            mNewDistrictPriceList.setOnBasePriceListClickListener(mNewDistrictPriceListListener);
            ArrayList<NewPrice> newPriceList = new ArrayList<>();
            int tmpSize = 5;
            if (newDistrictList.size() <= 5) {
                tmpSize = newDistrictList.size();
            }
            for (int i = 0; i < tmpSize; i++) {
                newPriceList.add(NewPrice.convertFrom(newDistrictList.get(i)));
            }
            mNewDistrictPriceList.makeHomeNewPriceList(newPriceList);
        }
    }

    // 生成二手房
    private PriceOverviewItem getOwnPriceOverviewItem(HomePriceOverviewDetailResponse.PriceOverviewModel overview) {
        // Second-hand card data comes straight from the overview (total and average price), with
        // houseType 0 and the current city name plus 二手房 as the title.
        PriceOverviewItem item = new PriceOverviewItem();
        item.setHouseNum(overview.secondHouseTotal);
        item.setHousePrice(overview.secondHouseAvgPrice);
        item.setHouseType(0);
        item.setTitle(LFCity.getNowCity().getCityName() + "二手房");
        return item;
    }

    // 生成新房
    private PriceOverviewItem getNewPriceOverviewItem(HomePriceOverviewDetailResponse.PriceOverviewModel overview) {
        // New-house card data comes from the overview's new-house fields, with houseType 1 and the
        // city name plus 新房 as the title.
        PriceOverviewItem item = new PriceOverviewItem();
        item.setHouseNum(overview.newHouseTotal);
        item.setHousePrice(overview.newHouseAvgPrice);
        item.setHouseType(1);
        item.setTitle(LFCity.getNowCity().getCityName() + "新房");
        return item;
    }

    private void initBottomAdView(String url) {
        // Height keeps the banner's aspect at full screen width. Multiplying before dividing keeps
        // integer precision: a 720px-wide screen gives 720 * 582 / 1080 = 388px.
        int width = LFUiOps.getScreenWidth(getActivity());
        // 按 1080x582 的比例计算广告图高度
        int height = width * 582 / 1080;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height);
        int margin = LFUiOps.dip2px(getActivity(), 7);
        params.topMargin = margin;
        mBottomAdImgView.setLayoutParams(params);
        // The params are applied before this check, so the banner space stays reserved even with
        // no URL. When a URL is present, the image loads through Fresco and is then animated with
        // alphaShow(1000).
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FrescoHelper.loadDefaultImage(mBottomAdImgView, url);
        TAnimation tAnimation = new TAnimation();
        tAnimation.bindView(mBottomAdImgView).alphaShow(1000);
    }

    private void getCityInfo() {
        // Both flags give BIZ_ALL and new-only gives BIZ_NEW_HOUSE; every other case, own-only
        // included, falls to BIZ_OWN_HOUSE. A city with neither flag is kept out earlier by
        // isOnlyRent in initLoadData.
        bizType = -1;
        CityInfo cityInfo = LFCity.getNowCity();
        if (cityInfo.isSupportNewHouse() && cityInfo.isSupportOwnHouse()) {
            bizType = BIZ_ALL;
        } else if (cityInfo.isSupportNewHouse()) {
            bizType = BIZ_NEW_HOUSE;
        } else {
            bizType = BIZ_OWN_HOUSE;
        }
    }

    /**
     * 跳到详情页面
     */
    private void callCityPriceDetailPage(int bizType) {
        // City-level detail uses the current city id as the page id, page level 3, and the biz
        // type passed in (0 second-hand, 1 new).
        PriceDetailArg arg = new PriceDetailArg();
        arg.setPageId(LFCity.getNowCityId());
        arg.setBizType(bizType);
        arg.setPageName(LFCity.getNowCity().getCityName());
        arg.setPageLevel(3);
        HousePriceDetailActivity.onCreatePage(getActivity(), arg);
    }

    /**
     * 跳到房源列表页面
     *
     * @param houseType 房源Type
     */
    private void callHouseListPage(int houseType) {
        // Only 0 and 1 open a list; any other houseType does nothing.
        if (houseType == 1) {
            startActivity(NewHouseListActivity.newEnterFromIntent(getActivity(), 0));
        } else if (houseType == 0) {
            startActivity(OwnedHouseListActivity.newEnterFromIntent(getActivity(), 0));
        }
    }

    /**
     * 当前城市是否为只有出租
     * @return true,只有出租；false，非只有出租
     */
    private boolean isOnlyRent(){
        CityInfo cityInfo= LFCity.getNowCity();
        return !cityInfo.isSupportOwnHouse() && !cityInfo.isSupportNewHouse();
    }
}
