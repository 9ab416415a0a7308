/*
 * Shows a paged, sortable list of reference prices for the areas of the current city, built on the
 * base plate-price list fragment. The first load and each further page send the same presenter
 * request, differing only in offset. Results arrive in onLoadOwnListOk, are converted into
 * OwnPrice rows appended to mOwnPriceList, and the whole accumulated list is handed to the
 * adapter. Changing the sort order empties the list and starts again from offset zero, and tapping
 * a row opens the price detail page for that entry.
 */
package com.solradex.user.business.price;

import android.os.Bundle;
import android.view.View;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.model.HousePriceModel;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;
import com.solradex.user.business.price.model.OwnPrice;
import com.solradex.user.business.price.model.PageLevel;
import com.solradex.user.business.price.presenter.PlatePriceListPresenter;
import com.solradex.user.business.price.view.PriceListTopView;

import java.util.ArrayList;

/**
 * 当前城市版块参考价格
 */
 public class OwnPlatePriceListFragment extends BasePlatePriceListFragment {
    /**
     * Rows from every page loaded so far; its size is the offset for the next page, so it must be
     * emptied before a fresh load.
     */
    private ArrayList<OwnPrice> mOwnPriceList = new ArrayList<>();

    /**
     * The list starts in descending order, and this value is shown in the top view once the
     * activity is created.
     */
    private PriceListTopView.SortType nowSortType = PriceListTopView.SortType.Down;

    private PriceListTopView.OnSortClickListener mOnSortClickListener = new PriceListTopView.OnSortClickListener() {
        @Override
        public void onClickSort(PriceListTopView.SortType sortType) {
            // The new order is stored before reloading because initLoadData reads it to pick the
            // order type.
            nowSortType = sortType;
            initLoadData();
        }
    };

    @Override
    public void onClick(View v) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.title_bar_share_icon) {
            ToastUtil.show(getActivity(), "点击分享");
        }
    }

    @Override
    public void onLoadOwnListOk(ArrayList<HousePriceModel> dataList) {
        super.onLoadOwnListOk(dataList);
        onParseData(dataList);
        mPriceListAdapter.updateOwnDataList(mOwnPriceList);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Emptying the list first makes the offset below 0, so a re-sort restarts from the top
        // instead of appending.
        mOwnPriceList.clear();
        PlatePriceListPresenter.OwnPriceListArgBuilder builder = new PlatePriceListPresenter.OwnPriceListArgBuilder();
        // Down maps to order type 1 and any other sort to 2; the page size is 20 and the city id
        // is the dicId.
        builder.setPageSize(20).setOffset(mOwnPriceList.size()).setOrderType(
                nowSortType == PriceListTopView.SortType.Down ? 1 : 2).setDicType(3).setDicId(mCityId);
        mPresenter.loadOwnPriceList(builder);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitleBarView.setTitleBarTitle(LFCityOps.getCurrCity().getCityName() + "当前各版块参考价格");
        mPriceListTopView.setSortSupport(nowSortType);
        mPriceListTopView.setOnSortClickListener(mOnSortClickListener);
    }

    @Override
    protected void loadMore() {
        PlatePriceListPresenter.OwnPriceListArgBuilder builder = new PlatePriceListPresenter.OwnPriceListArgBuilder();
        // The offset is the number of rows already held, e.g. after two full pages of 20 the next
        // request starts at 40.
        builder.setPageSize(20).setOffset(mOwnPriceList.size()).setOrderType(
                nowSortType == PriceListTopView.SortType.Down ? 1 : 2).setDicType(3).setDicId(mCityId);
        mPresenter.loadOwnPriceList(builder);
    }

    @Override
    protected void onClickPriceItem(final int position) {
        // Positions outside the loaded rows are ignored.
        if (position < 0 || position >= mOwnPriceList.size()) {
            return;
        }

        OwnPrice ownPrice = mOwnPriceList.get(position);

        PriceDetailArg arg = new PriceDetailArg();
        arg.setPageName(ownPrice.getName());
        arg.setBizType(0);
        arg.setPageId(ownPrice.getRegionId());
        // The detail page level is derived from the row's own dicType, so rows of different types
        // open at matching levels.
        arg.setPageLevel(PageLevel.OwnToBase(ownPrice.getDicType()));
        HousePriceDetailActivity.onCreatePage(getActivity(), arg);
    }

    protected void onParseData(ArrayList<HousePriceModel> dataList) {
        // A null list adds nothing, but onLoadOwnListOk still refreshes the adapter with the rows
        // already held.
        if (dataList != null) {
            for (HousePriceModel priceModel : dataList) {
                OwnPrice ownPrice = new OwnPrice();
                ownPrice.setAvgPrice(priceModel.getAvgPrice());
                ownPrice.setDicType(priceModel.getDicType());
                ownPrice.setIncrease(priceModel.getIncrease());
                ownPrice.setName(priceModel.getName());
                ownPrice.setRegionId(priceModel.getRegionId());

                mOwnPriceList.add(ownPrice);
            }
        }
    }
}
