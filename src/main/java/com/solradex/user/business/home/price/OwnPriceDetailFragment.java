/*
 * Drives the owned-house price detail page at the level given by mDetailArg, on top of
 * BasePriceDetailFragment. createPresenter installs an OwnHousePriceDetailPresenter, and
 * initChildView adds the overview, chart, district list and plate list to mViewBuilder. The
 * presenter reports back through onLoadPriceDetail, onLoadMoreList and onLoadFail. The plate list
 * is paged in steps of 10, using its current size as the offset and a sort order held in
 * orderType. Clicking an item opens either the plot detail page or another price detail page one
 * level down.
 */
package com.solradex.user.business.home.price;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.business.model.ThirdShareModel;
import com.solradex.net.business.response.ownedhouse.IndexHousePriceInfoResponse;
import com.solradex.user.business.home.price.helper.ModelConvertHelper;
import com.solradex.user.business.home.price.helper.PriceJumpHelper;
import com.solradex.user.business.home.price.iui.IOwnPriceDetailUI;
import com.solradex.user.business.home.price.model.OwnPrice;
import com.solradex.user.business.home.price.model.PageLevel;
import com.solradex.user.business.home.price.presenter.OwnHousePriceDetailPresenter;
import com.solradex.user.business.home.price.presenter.PlatePriceListPresenter;
import com.solradex.user.business.home.price.view.OnBasePriceListClickListener;
import com.solradex.user.business.home.price.view.OwnPriceListView;
import com.solradex.user.business.home.price.view.PriceListTopView;

import java.util.ArrayList;

public class OwnPriceDetailFragment extends BasePriceDetailFragment
        implements IOwnPriceDetailUI {
    private OwnPriceListView mDistrictPriceListView;
    private OwnPriceListView mPlatePriceListView;

    private ArrayList<OwnPrice> mDistrictPriceList = new ArrayList<>();
    private ArrayList<OwnPrice> mPlatePriceList = new ArrayList<>();

    /**
     * Set by the sort listener and reused by load-more, so later pages keep the chosen order. Down
     * maps to 1 and any other sort type to 2.
     */
    private int orderType = 1;

    private PriceListTopView.OnSortClickListener mPlateOnSortListener
            = new PriceListTopView.OnSortClickListener() {
        @Override
        public void onClickSort(PriceListTopView.SortType sortType) {
            orderType = (sortType == PriceListTopView.SortType.Down ? 1 : 2);
            // The list is emptied before the request, so the next results start a fresh list and
            // later load-more offsets count from zero.
            mPlatePriceList.clear();
            PlatePriceListPresenter.OwnPriceListArgBuilder builder
                    = new PlatePriceListPresenter.OwnPriceListArgBuilder();
            // The page level is converted with PageLevel.BaseToOwn. The cast relies on
            // createPresenter having installed an OwnHousePriceDetailPresenter.
            builder.setDicId(mDetailArg.getPageId())
                    .setDicType(PageLevel.BaseToOwn(mDetailArg.getPageLevel()))
                    .setOrderType(orderType)
                    .setOffset(0)
                    .setPageSize(10);
            ((OwnHousePriceDetailPresenter) mDetailPresenter).loadPlatePriceList(builder);
        }
    };

    @Override
    protected void onClickSalesNum() {
        onToList();
    }

    /**
     * Expanding and shrinking redraw the same district list, changing only the flag.
     */
    private OnBasePriceListClickListener mDistrictListOnClickListener = new OnBasePriceListClickListener() {
        @Override
        public void onClickItem(Object obj) {
            if (obj != null && (obj instanceof OwnPrice)) {
                OwnPrice ownPrice = (OwnPrice) obj;
                onClickOwnPrice(ownPrice);
            }
        }

        @Override
        public void onExpandList() {
            mDistrictPriceListView.makeDetailDistrictPriceList(
                    mDistrictPriceList, true);
        }

        @Override
        public void onShrinkList() {
            mDistrictPriceListView.makeDetailDistrictPriceList(
                    mDistrictPriceList, false);
        }

        @Override
        public void onClickMore() {
            super.onClickMore();
            onToList();
        }
    };

    private OnBasePriceListClickListener mPlateListOnClickListener = new OnBasePriceListClickListener() {
        @Override
        public void onClickMore() {
            super.onClickMore();
            onToList();
        }

        @Override
        public void onClickItem(Object obj) {
            if (obj != null && (obj instanceof OwnPrice)) {
                OwnPrice ownPrice = (OwnPrice)obj;
                onClickOwnPrice(ownPrice);
            }
        }

        @Override
        public void onLoadAll() {
            // At page level 3 the plate list shows a load-all button, which opens the full plate
            // price list page.
            HousePlatePriceListActivity.onCreatePage(getActivity());
        }

        @Override
        public void onLoadMore() {
            // The offset is the number of rows already held; for example, after 10 rows the next
            // request asks for rows from offset 10, 10 at a time.
            int offset = mPlatePriceList.size();

            PlatePriceListPresenter.OwnPriceListArgBuilder builder
                    = new PlatePriceListPresenter.OwnPriceListArgBuilder();
            builder.setDicId(mDetailArg.getPageId())
                    .setDicType(PageLevel.BaseToOwn(mDetailArg.getPageLevel()))
                    .setOrderType(orderType)
                    .setOffset(offset)
                    .setPageSize(10);
            ((OwnHousePriceDetailPresenter) mDetailPresenter).loadPlatePriceList(builder);
        }
    };

    @Override
    public void onLoadFail(String errMag) {
        showNoResult();
    }

    @Override
    public void onLoadMoreList(ArrayList<HousePriceModel> result) {
        // An empty or null page means nothing more to load, so the button is hidden and the list
        // is left as it was.
        if (result == null || result.size() == 0) {
            mPlatePriceListView.setLoadMoreBtn(false);
            return;
        }

        mPlatePriceList.addAll(ModelConvertHelper.getOwnPriceList(result));
        // Load-more stays visible only after a full page of 10 and never at level 3, which uses
        // load-all instead. A page of 7 rows hides the button.
        mPlatePriceListView.setLoadMoreBtn(result.size() >= 10 &&
                mDetailArg.getPageLevel() != 3);
        mPlatePriceListView.makeDetailPlatePriceList(mPlatePriceList);
    }

    @Override
    public void onLoadPriceDetail(IndexHousePriceInfoResponse.HousePriceResponseModel data) {
        // Without the local price model the overview cannot be filled, so the whole page shows the
        // no-result state.
        if (data == null || data.localDicHousePriceModel == null) {
            showNoResult();
            return;
        }
        onCreateDateView(data);
        bindThirdShareModel(data.weChatShare);
    }

    @Override
    protected void bindThirdShareModel(ThirdShareModel thirdShareModel) {
        // A null share model keeps whatever was stored before.
        if(thirdShareModel == null) {
            return;
        }
        mThirdShareModel = thirdShareModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the shared detail argument with biz type 0 once the base class's onCreate has run.
        mDetailArg.setBizType(0);
    }

    @Override
    protected void createPresenter() {
        mDetailPresenter = new OwnHousePriceDetailPresenter(this);
    }

    @Override
    protected void initChildView() {
        // The district list is added before the plate list, both with the value 7, so the district
        // list appears first.
        mViewBuilder.initPriceOverview();
        mViewBuilder.bindSalesNumBtn(mOnSalesNumClickListener);
        mViewBuilder.initPriceChartView();

        mDistrictPriceListView = new OwnPriceListView(getActivity());
        mDistrictPriceListView.setSingleTitle("当前各区参考均价");
        mDistrictPriceListView.setOnBasePriceListClickListener(mDistrictListOnClickListener);
        mDistrictPriceListView.setSupportExpand(true);
        mViewBuilder.addPriceListView(mDistrictPriceListView, 7);

        mPlatePriceListView = new OwnPriceListView(getActivity());
        mPlatePriceListView.setOnBasePriceListClickListener(mPlateListOnClickListener);
        mPlatePriceListView.setSingleTitle(getPlatListTitle());
        mPlatePriceListView.setSortListener(mPlateOnSortListener);
        mViewBuilder.addPriceListView(mPlatePriceListView, 7);
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
    }

    private void onCreateDateView(IndexHousePriceInfoResponse.HousePriceResponseModel data) {
        mViewBuilder.setOwnPriceOverview(data.localDicHousePriceModel);

        ArrayList<PointF> priceChartPointList
                = ModelConvertHelper.getPriceChartData(data.housePriceTrendChartLists);
        // Unlike the plot page, the chart view is always created here and is hidden when there are
        // no points.
        if (priceChartPointList.size() > 0) {
            mViewBuilder.setPriceChartData(priceChartPointList);
        } else {
            mViewBuilder.hidePriceChart();
        }

        // Cleared before refilling, so a repeated load replaces the district rows rather than
        // adding to them.
        mDistrictPriceList.clear();
        mDistrictPriceList.addAll(ModelConvertHelper
                .getOwnPriceList(data.districtHousePriceLists));
        if (mDistrictPriceList.size() > 0) {
            mDistrictPriceListView.setVisibility(View.VISIBLE);
            mDistrictPriceListView
                    .makeDetailDistrictPriceList(mDistrictPriceList, false);
        } else {
            mDistrictPriceListView.setVisibility(View.GONE);
        }

        onCreatePlateList(data);
    }

    private void onCreatePlateList(IndexHousePriceInfoResponse.HousePriceResponseModel data) {
        mPlatePriceList.clear();
        mPlatePriceList.addAll(ModelConvertHelper
                .getOwnPriceList(data.townOrEstateHousePriceLists));
        if (mPlatePriceList.size() > 0) {
            mPlatePriceListView.setVisibility(View.VISIBLE);
            // Level 3 gets a load-all button. Other levels get load-more only when the first page
            // came back full (10 or more rows).
            if(mDetailArg.getPageLevel() == 3) {
                mPlatePriceListView.showLoadAllBtn();
                mPlatePriceListView.makeDetailPlatePriceList(mPlatePriceList);
            } else {
                mPlatePriceListView.makeDetailPlatePriceList(mPlatePriceList);
                mPlatePriceListView.setLoadMoreBtn(mPlatePriceList.size() >= 10);
            }
        } else {
            mPlatePriceListView.setVisibility(View.GONE);
        }
    }

    /**
     * Dic type 4 opens the plot detail page with the region id and name. Any other type opens a
     * new price detail page whose level comes from PageLevel.OwnToBase, with biz type 0.
     */
    private void onClickOwnPrice(OwnPrice ownPrice) {
        if(ownPrice.getDicType() == 4) {
            // 如果是小区级别
            OwnPlotPriceDetailActivity.CreatePage(
                    getActivity(), ownPrice.getRegionId(), ownPrice.getName());
        } else {
            PriceDetailArg arg = new PriceDetailArg();
            arg.setPageName(ownPrice.getName());
            arg.setBizType(0);
            arg.setPageId(ownPrice.getRegionId());
            arg.setPageLevel(PageLevel.OwnToBase(ownPrice.getDicType()));
            HousePriceDetailActivity
                    .onCreatePage(getActivity(), arg);
        }
    }

    private String getPlatListTitle() {
        // Levels 3 and 2 use one title; every other level uses the second title.
        if(mDetailArg.getPageLevel() == 3
                || mDetailArg.getPageLevel() == 2) {
            return "当前各版块参考均价";
        } else {
            return "当前各小区参考均价";
        }
    }

    // 点击跳转列表页
    private void onToList() {
        // The list page gets the current page's id and name. Levels 3, 2, 1 and 4 map to address
        // levels 100, 1000, 10000 and 100000. Any other level leaves the address level unset.
        PriceListArg arg = new PriceListArg();
        arg.setBizType(0);
        arg.setAddressId(mDetailArg.getPageId());
        arg.setAddressName(mDetailArg.getPageName());
        if(mDetailArg.getPageLevel() == 3) {
            arg.setAddressLevel(100);
        } else if (mDetailArg.getPageLevel() == 2) {
            arg.setAddressLevel(1000);
        } else if (mDetailArg.getPageLevel() == 1) {
            arg.setAddressLevel(10000);
        } else if (mDetailArg.getPageLevel() == 4) {
            arg.setAddressLevel(100000);
        }
        PriceJumpHelper.onToList(getActivity(), arg);
    }
}
