/*
 * Shows the new-house price detail for a region level on top of BasePriceDetailFragment.
 * NewHousePriceDetailPresenter loads the data and calls back onLoadPriceDetail, onLoadPriceList or
 * onLoadFail. Each result fills the overview and a NewPriceListView of sub-regions. Sort and
 * filter choices are kept in fields, and every change reloads through the presenter with both
 * current values. Tapping an item opens the plot page or a deeper detail page, while "more" and
 * the sales number open the list page.
 */
package com.solradex.user.business.home.price;

import android.os.Bundle;
import android.view.View;

import com.solradex.net.business.model.ThirdShareModel;
import com.solradex.net.business.response.newhouse.NewHousePriceDetailResponse;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.business.home.price.helper.ModelConvertHelper;
import com.solradex.user.business.home.price.helper.PriceJumpHelper;
import com.solradex.user.business.home.price.iui.INewPriceDetailUI;
import com.solradex.user.business.home.price.model.NewPrice;
import com.solradex.user.business.home.price.model.PageLevel;
import com.solradex.user.business.home.price.presenter.NewHousePriceDetailPresenter;
import com.solradex.user.business.home.price.view.HousePriceDetailViewBuilder;
import com.solradex.user.business.home.price.view.NewPriceListView;
import com.solradex.user.business.home.price.view.OnBasePriceListClickListener;
import com.solradex.user.business.home.price.view.PriceDetailBottomFilterDialog;
import com.solradex.user.business.home.price.view.PriceListTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房价格详情页
 */

public class NewPriceDetailFragment extends BasePriceDetailFragment implements INewPriceDetailUI{

    /*===========UI view============*/
    private NewPriceListView mPriceListView;

    /*===========变量============*/
    // 详情新房数据
    private ArrayList<NewPrice> mNewPriceList = new ArrayList<>();

    /*===========筛选============*/
    // 排序操作：降序为1，否则为0
    private int mSortType = 0;
    // 筛选操作 0-默认不筛选 ...
    private int mFilterType = 0;

    /*===========点击事件============*/
    // 筛选点击
    private View.OnClickListener mFilterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops a rapid second tap so that only one filter dialog opens.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            showFilterDialog();
        }
    };

    private PriceListTopView.OnSortClickListener mPriceListSortListener = new PriceListTopView.OnSortClickListener() {
        @Override
        public void onClickSort(PriceListTopView.SortType sortType) {
            // Down sends 1 and any other sort type sends 0. The filter is kept, so a re-sort stays
            // within the current filter.
            mSortType = sortType == PriceListTopView.SortType.Down ? 1 : 0;
            ((NewHousePriceDetailPresenter) mDetailPresenter).loadPriceByFilter(mDetailArg, mSortType, mFilterType);
        }
    };

    /**
     * Any positive filter marks the request with from-where 99, and 0 resets it. For example,
     * filterType 2 sets 99 and then reloads with the stored sort.
     */
    public void onSelectProperty(int filterType) {
        mFilterType = filterType;
        mDetailArg.setFromWhere(mFilterType > 0 ? 99 : 0);
        ((NewHousePriceDetailPresenter) mDetailPresenter).loadPriceByFilter(mDetailArg, mSortType, mFilterType);
    }

    @Override
    protected void onClickSalesNum() {
        // Here a tap on the sales number opens the list page instead of showing a toast.
        onToList();
    }

    /**
     * Clearing from the no-result view rebuilds the child views with a fresh list view and resets
     * the filter to 0. The sort is kept, and the page then reloads.
     */
    @Override
    public void onNoResultClearBtn() {
        super.onNoResultClearBtn();
        mViewBuilder.resetALl();
        initChildView();
        mFilterType = 0;
        ((NewHousePriceDetailPresenter) mDetailPresenter).loadPriceByFilter(mDetailArg, mSortType, mFilterType);
    }

    private OnBasePriceListClickListener mPriceListOnClickListener = new OnBasePriceListClickListener() {
        @Override
        public void onClickItem(Object data) {
            // Only NewPrice items are handled, and any other click data is ignored.
            if (data == null || !(data instanceof NewPrice)) {
                return;
            }
            NewPrice own = (NewPrice) data;
            onClickNewPrice(own);
        }

        @Override
        public void onClickMore() {
            super.onClickMore();
            onToList();
        }
    };

    /*========================UI==========================*/
    @Override
    public void onLoadFail(String msg) {
        // Every failure shows the no-result view and ignores the message.
        showNoResult();
    }

    @Override
    public void onLoadPriceList(NewHousePriceDetailResponse.NewHousePriceDetailModel data) {
        // Sort or filter reloads only redraw the list and leave the share model untouched. Only a
        // full detail load updates it.
        onCreateDateView(data);
    }

    @Override
    public void onLoadPriceDetail(NewHousePriceDetailResponse.NewHousePriceDetailModel data) {
        // Null detail data shows the no-result view and keeps the current share model.
        if (data == null) {
            showNoResult();
            return;
        }
        onCreateDateView(data);
        bindThirdShareModel(data.weChatShare);
    }

    @Override
    protected void bindThirdShareModel(ThirdShareModel model) {
        // A null model keeps whatever share model was stored before.
        if (model == null) {
            return;
        }
        mThirdShareModel = model;
    }

    /*========================UI==========================*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Business type 1 is set after the base onCreate, so it overrides any value the base class
        // put into mDetailArg.
        mDetailArg.setBizType(1);
    }

    @Override
    protected void createPresenter() {
        // The reload calls cast mDetailPresenter to NewHousePriceDetailPresenter, so this must
        // create that type.
        mDetailPresenter = new NewHousePriceDetailPresenter(this);
    }

    @Override
    protected void initChildView() {
        // Rebuilds the page content: it resets the builder, re-adds the overview and sales button,
        // then inserts a new list view at index 0. The list's title depends on the page level, and
        // its row name comes from PageLevel.BaseToNew.
        mViewBuilder.resetALl();
        mViewBuilder.initPriceOverview();
        mViewBuilder.bindSalesNumBtn(mOnSalesNumClickListener);
        mPriceListView = new NewPriceListView(getActivity());
        mPriceListView.setSingleTitle(getPriceListTitle());
        mPriceListView.setOnBasePriceListClickListener(mPriceListOnClickListener);
        mPriceListView.setSortListener(mPriceListSortListener);
        mPriceListView.setPriceListRowName(PageLevel.BaseToNew(mDetailArg.getPageLevel()));
        mViewBuilder.addPriceListView(mPriceListView, 0);
    }

    /*=======================UIView=======================*/
    @Override
    public void onShareClick() {
        super.onShareClick();
    }

    /*=======================UI=======================*/
    // 绘制 新房价格 列表
    private void onCreateDateView(NewHousePriceDetailResponse.NewHousePriceDetailModel data) {
        // If the list view is not sitting directly under the view builder, the child views are
        // rebuilt before binding.
        if (!(mPriceListView.getParent() instanceof HousePriceDetailViewBuilder)) {
            initChildView();
        }

        // 绑定基础信息
        mViewBuilder.setNewPriceOverview(data);
        // 绑定其他区域数据
        mNewPriceList.clear();
        // The list is rebuilt from subItems on every load, and the clear above prevents rows from
        // a previous load from piling up.
        List<NewPrice> list = ModelConvertHelper.getNewPriceList(data.subItems);
        mNewPriceList.addAll(list);
        // The filter view is shown and bound only when there are rows. An empty result hides the
        // list but leaves the filter view as it was.
        if (mNewPriceList.size() > 0) {
            mPriceListView.setVisibility(View.VISIBLE);
            // 绘制当前列表
            mPriceListView.makeNewDetailPriceList(mNewPriceList);
            mFilterView.setVisibility(View.VISIBLE);
            mFilterView.setOnClickListener(mFilterOnClickListener);
        } else {
            mPriceListView.setVisibility(View.GONE);
        }
    }

    private String getPriceListTitle() {
        // Levels 3, 2 and 1 each get their own title, and any other level gets an empty title.
        if (mDetailArg.getPageLevel() == 3) {
            return "当前各区参考价格";
        } else if (mDetailArg.getPageLevel() == 2) {
            return "当前各板块参考价格";
        } else if (mDetailArg.getPageLevel() == 1) {
            return "当前各小区参考价格";
        }
        return "";
    }

    // 筛选对话框
    private void showFilterDialog () {
        PriceDetailBottomFilterDialog dialog = new PriceDetailBottomFilterDialog();
        Bundle bundle = new Bundle();
        // Passing the current filter lets the dialog mark the choice that is already active.
        bundle.putInt("select_type", mFilterType);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), "PriceDetailBottomFilterDialog");
    }

    private void onClickNewPrice(NewPrice price) {
        // Type 4 opens the plot page with the item's region id and name. Any other type opens a
        // new detail page with business type 1 and its level converted by PageLevel.NewToBase.
        if (price.getType() == 4) {
            NewPlotPriceDetailActivity.CreatePage(getActivity(), price.getRegionId(), price.getName());
            return;
        }
        PriceDetailArg detailArg = new PriceDetailArg();
        detailArg.setPageName(price.getName());
        detailArg.setBizType(1);
        detailArg.setPageId(price.getRegionId());
        detailArg.setPageLevel(PageLevel.NewToBase(price.getType()));
        HousePriceDetailActivity.onCreatePage(getActivity(), detailArg);
    }

    // 去列表页
    private void onToList() {
        PriceListArg priceListArg = new PriceListArg();
        priceListArg.setBizType(1);
        priceListArg.setAddressId(mDetailArg.getPageId());
        priceListArg.setAddressName(mDetailArg.getPageName());
        // Maps the page level to the list's address level: 3 gives 100, 2 gives 1000, 1 gives
        // 10000 and 4 gives 100000. Any other level leaves the address level unset.
        if (mDetailArg.getPageLevel() == 3) {
            priceListArg.setAddressLevel(100);
        } else if (mDetailArg.getPageLevel() == 2) {
            priceListArg.setAddressLevel(1000);
        } else if (mDetailArg.getPageLevel() == 1) {
            priceListArg.setAddressLevel(10000);
        } else if (mDetailArg.getPageLevel() == 4) {
            priceListArg.setAddressLevel(100000);
        }
        PriceJumpHelper.onToList(getActivity(), priceListArg);
    }
}
