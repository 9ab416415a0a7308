/*
 * Shows the current city's plate prices as OwnPrice rows in a paged list, using the presenter and
 * adapter of BasePlatePriceListFragment. initLoadData clears the rows and asks for the first 20,
 * and loadMore asks for the next 20 starting at the number of rows held. Each response is appended
 * by onParseData, and the full list is handed to the adapter. A new sort restarts through
 * initLoadData, and tapping a row opens HousePriceDetailActivity with business type 0.
 */
package com.solradex.user.business.home.price;

import android.os.Bundle;
import android.view.View;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.net.business.model.HousePriceModel;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.home.price.model.OwnPrice;
import com.solradex.user.business.home.price.model.PageLevel;
import com.solradex.user.business.home.price.presenter.PlatePriceListPresenter;
import com.solradex.user.business.home.price.view.PriceListTopView;

import java.util.ArrayList;

/**
 * 私有板块价格列表
 */

public class OwnPlatePriceListFragment extends BasePlatePriceListFragment {

    /*===========数据============*/
    private ArrayList<OwnPrice> mOwnPriceList = new ArrayList<>();
    // 排序
    private PriceListTopView.SortType nowSortType = PriceListTopView.SortType.Down;
    // 排序点击：记录排序方式并重新加载
    private PriceListTopView.OnSortClickListener mOnSortClickListener = new PriceListTopView.OnSortClickListener() {
        @Override
        public void onClickSort(PriceListTopView.SortType sortType) {
            nowSortType = sortType;
            // Re-sorting restarts from the first page, because initLoadData clears the rows.
            initLoadData();
        }
    };

    /*===========控件============*/
    @Override
    public void onClick(View v) {
        // Only the share icon is handled, and it just shows a toast.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.title_bar_share_icon) {
            ToastUtil.show(getActivity(), "点击分享");
            return;
        }
    }

    @Override
    public void onLoadOwnListOk(ArrayList<HousePriceModel> data) {
        // The base handling runs first. The new rows are then appended, and the adapter gets the
        // whole accumulated list, not just this page.
        super.onLoadOwnListOk(data);
        onParseData(data);
        mPriceListAdapter.updateOwnDataList(mOwnPriceList);
    }

    /*===========数据请求============*/
    @Override
    protected void initLoadData() {
        super.initLoadData();
        // 清空当前列表
        mOwnPriceList.clear();

        PlatePriceListPresenter.OwnPriceListArgBuilder builder = new PlatePriceListPresenter.OwnPriceListArgBuilder();
        builder
                .setPageSize(20)
                .setOffset(mOwnPriceList.size())
                .setOrderType(nowSortType == PriceListTopView.SortType.Down ? 1 : 2)
                .setDicType(3)
                .setDicId(mCityId)
        ;
        mPresenter.loadOwnPriceList(builder);
    }

    /*===========UI============*/

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is built from the current city's name.
        mTitleBarView.setTitleBarTitle(LFCity.getNowCity().getCityName() + "当前各版块参考价格");
        mPriceListTopView.setSortSupport();
        mPriceListTopView.setOnSortClickListener(mOnSortClickListener);
    }

    @Override
    protected void loadMore() {
        // The next page starts at the number of rows held; with 20 rows loaded the offset is 20.
        // It uses the same page size, sort, dic type and city as initLoadData.
        PlatePriceListPresenter.OwnPriceListArgBuilder builder = new PlatePriceListPresenter.OwnPriceListArgBuilder();
        builder
                .setPageSize(20)
                .setOffset(mOwnPriceList.size())
                .setOrderType(nowSortType == PriceListTopView.SortType.Down ? 1 : 2)
                .setDicType(3)
                .setDicId(mCityId)
        ;
        mPresenter.loadOwnPriceList(builder);
    }

    @Override
    protected void onClickPriceItem(int position) {
        // A position outside the held rows is ignored.
        if (position < 0 || position >= mOwnPriceList.size()) {
            return;
        }
        OwnPrice own = mOwnPriceList.get(position);
        PriceDetailArg detailArg = new PriceDetailArg();
        detailArg.setPageName(own.getName());
        detailArg.setBizType(0);
        detailArg.setPageId(own.getRegionId());
        // The row's dicType is converted to a detail page level with PageLevel.OwnToBase.
        detailArg.setPageLevel(PageLevel.OwnToBase(own.getDicType()));
        HousePriceDetailActivity.onCreatePage(getActivity(), detailArg);
    }

    // 解析数据
    protected void onParseData(ArrayList<HousePriceModel> data) {
        // Null data adds nothing. Rows are only appended here, and clearing is left to
        // initLoadData.
        if (data == null) {
            return;
        }
        for (HousePriceModel model : data) {
            OwnPrice own = new OwnPrice();
            own.setAvgPrice(model.getAvgPrice());
            own.setDicType(model.getDicType());
            own.setIncrease(model.getIncrease());
            own.setName(model.getName());
            own.setRegionId(model.getRegionId());
            mOwnPriceList.add(own);
        }
    }
}
