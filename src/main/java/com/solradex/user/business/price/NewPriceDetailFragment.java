/*
 * New-house page of the price-detail screen, built on BasePriceDetailFragment and using that
 * class's argument, presenter, view builder and filter view. NewHousePriceDetailPresenter loads
 * the data and reports back through the INewPriceDetailUI callbacks, which draw the overview and
 * the sub-region list. Every reload sends the current sort and filter together, so a change to one
 * keeps the other. Tapping a list item goes one level down: type 4 items open the plot price
 * activity, and all others open another price-detail activity with a new argument.
 */
package com.solradex.user.business.price;

import android.os.Bundle;
import android.view.View;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.model.ThirdShareModel;
import com.solradex.base.net.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.user.business.price.helper.ModelConvertHelper;
import com.solradex.user.business.price.iui.INewPriceDetailUI;
import com.solradex.user.business.price.model.NewPrice;
import com.solradex.user.business.price.model.PageLevel;
import com.solradex.user.business.price.presenter.NewHousePriceDetailPresenter;
import com.solradex.user.business.price.view.NewPriceListView;
import com.solradex.user.business.price.view.OnBasePriceListClickListener;
import com.solradex.user.business.price.view.PriceDetailBottomFilterDialog;
import com.solradex.user.business.price.view.PriceListTopView;

import java.util.ArrayList;

public class NewPriceDetailFragment extends BasePriceDetailFragment implements INewPriceDetailUI {
    private NewPriceListView mPriceListView;
    /**
     * Reused for every load: cleared and refilled from the response's subItems.
     */
    private ArrayList<NewPrice> mNewPriceList = new ArrayList<>();

    private int mSortType = 0; //0:升序，1:降序
    /**
     * Flags received by onSelectProperty; 0 means no filter.
     */
    private int mFilterType = 0; //筛选条件

    /**
     * Any positive flag value sets fromWhere to 99, and 0 or below sets it to 0. For example flags
     * 3 stores filter 3, sets fromWhere to 99, and reloads with the current sort.
     */
    public void onSelectProperty(int flags) {
        mFilterType = flags;
        mDetailArg.setFromWhere(flags > 0 ? 99 : 0);
        ((NewHousePriceDetailPresenter) mDetailPresenter).loadPriceByFilter(mDetailArg, mSortType, mFilterType);
    }

    @Override
    public void onNoResultClearBtn() {
        // Resets the builder views and rebuilds the list view, then clears only the filter, so the
        // sort order still applies to the reload.
        super.onNoResultClearBtn();
        mViewBuilder.resetALl();
        initChildView();
        mFilterType = 0;
        ((NewHousePriceDetailPresenter) mDetailPresenter).loadPriceByFilter(mDetailArg, mSortType, mFilterType);
    }

    @Override
    public void onLoadFail(String msg) {
        showNoResult();
    }

    @Override
    public void onLoadPriceList(NewHousePriceDetailResponse.NewHousePriceDetailModel housePriceModel) {
        // Used for sort and filter reloads; it redraws the page but, unlike onLoadPriceDetail,
        // leaves the share model as it was.
        onCreateDateView(housePriceModel);
    }

    @Override
    public void onLoadPriceDetail(NewHousePriceDetailResponse.NewHousePriceDetailModel housePriceModel) {
        if (housePriceModel == null) {
            showNoResult();
        } else {
            onCreateDateView(housePriceModel);
            bindThirdShareModel(housePriceModel.weChatShare);
        }
    }

    @Override
    protected void bindThirdShareModel(ThirdShareModel thirdShareModel) {
        // Null is ignored so the last share model stays available.
        if (null != thirdShareModel) {
            mThirdShareModel = thirdShareModel;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets biz type 1 (new houses) on the shared argument, as the arguments built here for
        // child pages do.
        mDetailArg.setBizType(1);
    }

    @Override
    protected void createPresenter() {
        // The casts to NewHousePriceDetailPresenter in this class depend on this assignment.
        mDetailPresenter = new NewHousePriceDetailPresenter(this);
    }

    @Override
    protected void initChildView() {
        mViewBuilder.initPriceOverview();
        // A new list view is created on every call, including after onNoResultClearBtn resets the
        // builder, and is inserted at index 0.
        mPriceListView = new NewPriceListView(getActivity());
        mPriceListView.setSingleTitle(getPriceListTitle());
        mPriceListView.setOnBasePriceListClickListener(mPriceListOnClickListener);
        mPriceListView.setSortListener(mPriceListSortListener);
        // Row names follow the argument's page level after conversion by PageLevel.BaseToNew.
        mPriceListView.setPriceListRowName(PageLevel.BaseToNew(mDetailArg.getPageLevel()));
        mViewBuilder.addPriceListView(mPriceListView, 0);
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        // The statistics event is recorded after the base class handles the share.
        UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_jghqxffx");
    }

    private void onCreateDateView(NewHousePriceDetailResponse.NewHousePriceDetailModel newPriceDetail) {
        mViewBuilder.setNewPriceOverview(newPriceDetail);
        mNewPriceList.clear();
        mNewPriceList.addAll(ModelConvertHelper.getNewPriceList(newPriceDetail.subItems));
        // The filter entry is shown and wired only when the list has items; an empty list hides
        // only the list and leaves the filter view as it was.
        if (mNewPriceList.size() > 0) {
            mPriceListView.setVisibility(View.VISIBLE);
            mPriceListView.makeNewDetailPriceList(mNewPriceList);
            mFilterView.setVisibility(View.VISIBLE);
            mFilterView.setOnClickListener(mFilterOnClickListener);
        } else {
            mPriceListView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener mFilterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            showFilterDialog();
        }
    };

    private PriceListTopView.OnSortClickListener mPriceListSortListener = new PriceListTopView.OnSortClickListener() {
        @Override
        public void onClickSort(PriceListTopView.SortType sortType) {
            // Down maps to 1 and any other sort type to 0, and the reload keeps the current
            // filter.
            mSortType = sortType == PriceListTopView.SortType.Down ? 1 : 0;
            ((NewHousePriceDetailPresenter) mDetailPresenter).loadPriceByFilter(mDetailArg, mSortType, mFilterType);
        }
    };

    private OnBasePriceListClickListener mPriceListOnClickListener = new OnBasePriceListClickListener() {
        @Override
        public void onClickItem(Object object) {
            // The instanceof test already excludes null; anything other than a NewPrice is
            // ignored.
            if (object != null && object instanceof NewPrice) {
                onClickNewPrice((NewPrice) object);
            }
        }
    };

    private String getPriceListTitle() {
        String title = "";
        // Levels 3, 2 and 1 each get their own title; any other level gets an empty title.
        if (mDetailArg.getPageLevel() == 3) {
            title = "当前各区参考价格";
        } else if (mDetailArg.getPageLevel() == 2) {
            title = "当前各板块参考价格";
        } else if (mDetailArg.getPageLevel() == 1) {
            title = "当前各小区参考价格";
        }
        return title;
    }

    private void showFilterDialog() {
        PriceDetailBottomFilterDialog filterDialog = new PriceDetailBottomFilterDialog();
        // Making this fragment the target, with request code 0, lets the dialog reach it through
        // getTargetFragment.
        filterDialog.setTargetFragment(this, 0);
        filterDialog.show(getChildFragmentManager(), "PriceDetailBottomFilterDialog");
    }

    /***
     * 点击二级目录项
     */
    private void onClickNewPrice(NewPrice district) {
        if (district.getType() == 4) {  //类型4打开新房小区价格页
            NewPlotPriceDetailActivity.CreatePage(getActivity(), district.getRegionId(), district.getName());
        } else {
            // Builds a new argument for the next level down: the item's name and region id, biz
            // type 1, and the item type converted into a page level by PageLevel.NewToBase.
            PriceDetailArg newPriceDetailArg = new PriceDetailArg();
            newPriceDetailArg.setPageName(district.getName());
            newPriceDetailArg.setBizType(1);
            newPriceDetailArg.setPageId(district.getRegionId());
            newPriceDetailArg.setPageLevel(PageLevel.NewToBase(district.getType()));
            HousePriceDetailActivity.onCreatePage(getActivity(), newPriceDetailArg);
        }
    }
}
