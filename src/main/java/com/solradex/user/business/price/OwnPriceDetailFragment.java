/*
 * Shows the second-hand house price detail page: a price overview, a trend chart, a district price
 * list and a lower plate or estate price list. All four sections are filled from one response that
 * OwnHousePriceDetailPresenter passes to onLoadPriceDetail. Sorting and paging of the lower list
 * share mPlatePriceList and orderType. A sort clears the list and requests from offset 0,
 * load-more requests from the current list size, and onLoadMoreList appends each page it receives.
 * Item clicks open either a plot detail activity or another detail page built from a new
 * PriceDetailArg.
 */
package com.solradex.user.business.price;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.business.model.ThirdShareModel;
import com.solradex.base.net.response.ownedhouse.IndexHousePriceInfoResponse;
import com.solradex.user.business.price.helper.ModelConvertHelper;
import com.solradex.user.business.price.iui.IOwnPriceDetailUI;
import com.solradex.user.business.price.model.OwnPrice;
import com.solradex.user.business.price.model.PageLevel;
import com.solradex.user.business.price.presenter.OwnHousePriceDetailPresenter;
import com.solradex.user.business.price.presenter.PlatePriceListPresenter;
import com.solradex.user.business.price.view.OnBasePriceListClickListener;
import com.solradex.user.business.price.view.OwnPriceListView;
import com.solradex.user.business.price.view.PriceListTopView;

import java.util.ArrayList;

/**
 * Describe：二手房房价详情页
 */
public class OwnPriceDetailFragment extends BasePriceDetailFragment implements IOwnPriceDetailUI {

	private OwnPriceListView mDistrictPriceListView;
	private OwnPriceListView mPlatePriceListView;

	/**
	 * Backing data for the two list views, which are always redrawn from these whole lists; the
	 * size of the plate list is also the offset for its next page request.
	 */
	private ArrayList<OwnPrice> mDistrictPriceList = new ArrayList<>();
	private ArrayList<OwnPrice> mPlatePriceList = new ArrayList<>();

	/**
	 * Sort order sent with every plate page request: 1 when the sort type is Down, 2 for any other
	 * type. It starts at 1 and is reused by later load-more requests.
	 */
	private int orderType = 1;

	private PriceListTopView.OnSortClickListener mPlateOnSortListener = new PriceListTopView.OnSortClickListener() {

		@Override
		public void onClickSort(PriceListTopView.SortType sortType) {
			// The list is cleared first so rows in the new order are not appended after rows in
			// the old order.
			orderType = sortType == PriceListTopView.SortType.Down ? 1:2;
			mPlatePriceList.clear();

			// The request restarts at offset 0 with the same page size of 10 that load-more uses.
			PlatePriceListPresenter.OwnPriceListArgBuilder builder = new PlatePriceListPresenter.OwnPriceListArgBuilder();
			builder.setDicId(mDetailArg.getPageId())
					.setDicType(PageLevel.BaseToOwn(mDetailArg.getPageLevel()))
					.setOrderType(orderType)
					.setOffset(0)
					.setPageSize(10);
			((OwnHousePriceDetailPresenter)mDetailPresenter).loadPlatePriceList(builder);

		}
	};

	/**
	 * Handles the district list. Clicks open a detail page, and expanding or collapsing redraws
	 * the whole district list, with the flag telling the view which state to show.
	 */
	private OnBasePriceListClickListener mDistrictListOnClickListener =
			new OnBasePriceListClickListener() {
				@Override
				public void onClickItem(Object object) {
					// Only OwnPrice items react to a click; null and other objects are ignored.
					if (object != null) {
						if (object instanceof OwnPrice) {
							OwnPrice ownPrice = (OwnPrice) object;
							onClickOwnPrice(ownPrice);
						}
					}
				}

				@Override
				public void onExpandList() {
					mDistrictPriceListView.makeDetailDistrictPriceList(mDistrictPriceList, true);
				}

				@Override
				public void onShrinkList() {
					mDistrictPriceListView.makeDetailDistrictPriceList(mDistrictPriceList, false);
				}
			};


	/**
	 * Handles the lower list: item clicks as in the district list, load-all opening the full plate
	 * price list activity, and paged loading.
	 */
	private OnBasePriceListClickListener mPlateListOnClickListener = new OnBasePriceListClickListener() {
		@Override
		public void onClickItem(Object object) {
			if (object != null) {
				if (object instanceof OwnPrice) {
					OwnPrice ownPrice = (OwnPrice) object;
					onClickOwnPrice(ownPrice);
				}
			}
		}

		@Override
		public void onLoadAll() {
			HousePlatePriceListActivity.onCreatePage(getActivity());
		}

		@Override
		public void onLoadMore() {
			// The number of rows already held becomes the next offset; after two full pages of 10
			// the request asks for offset 20 and size 10.
			int nowSize = mPlatePriceList.size();
			PlatePriceListPresenter.OwnPriceListArgBuilder builder = new PlatePriceListPresenter.OwnPriceListArgBuilder();
			builder.setDicId(mDetailArg.getPageId())
					.setDicType(PageLevel.BaseToOwn(mDetailArg.getPageLevel()))
					.setOrderType(orderType)
					.setOffset(nowSize)
					.setPageSize(10);
			((OwnHousePriceDetailPresenter)mDetailPresenter).loadPlatePriceList(builder);
		}
	};

	@Override
	public void onLoadFail(String msg) {
		// Any failure switches the page to the no-result state; msg is not used.
		showNoResult();
	}

	@Override
	public void onLoadMoreList(ArrayList<HousePriceModel> moreHouseList) {
		// A null or empty page means nothing is left, so the button is hidden and the list is not
		// redrawn.
		if (moreHouseList == null || moreHouseList.size() == 0) {
			mPlatePriceListView.setLoadMoreBtn(false);
		} else {
			mPlatePriceList.addAll(ModelConvertHelper.getOwnPriceList(moreHouseList));
			// This parses as (size < 10 || level == 3) ? false : true. At level 2 a page of 10
			// rows keeps the button and a page of 7 hides it; level 3 always hides it.
			mPlatePriceListView.setLoadMoreBtn(moreHouseList.size() < 10 ||
														   mDetailArg.getPageLevel() == 3 ? false : true);
			mPlatePriceListView.makeDetailPlatePriceList(mPlatePriceList);
		}
	}

	@Override
	public void onLoadPriceDetail(IndexHousePriceInfoResponse.HousePriceResponseModel housePriceModel) {
		// A response without its local price model is treated as no data, so no partial page is
		// drawn.
		if (housePriceModel == null || housePriceModel.localDicHousePriceModel == null) {
			showNoResult();
		} else {
			onCreateDateView(housePriceModel);
			bindThirdShareModel(housePriceModel.weChatShare);
		}
	}

	@Override
	protected void bindThirdShareModel(ThirdShareModel shareModel) {
		// A null share model keeps the one already set.
		if(shareModel != null){
			mThirdShareModel = shareModel;
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		// Sets the argument to business type 0, the second-hand type according to PriceDetailArg's
		// field comment, after the base class has run its own onCreate.
		mDetailArg.setBizType(0);
	}

	@Override
	protected void createPresenter() {
		mDetailPresenter = new OwnHousePriceDetailPresenter(this);
	}

	@Override
	protected void initChildView() {
		// The overview and chart are set up before the lists, and the district list is added
		// before the plate list; both lists are added with the same second argument.
		mViewBuilder.initPriceOverview();
		mViewBuilder.initPriceChartView();

		mDistrictPriceListView = new OwnPriceListView(getActivity());
		mDistrictPriceListView.setSingleTitle("当前各区参考均价");
		mDistrictPriceListView.setOnBasePriceListClickListener(mDistrictListOnClickListener);
		mDistrictPriceListView.setSupportExpand(true);
		mViewBuilder.addPriceListView(mDistrictPriceListView, 7);

		mPlatePriceListView = new OwnPriceListView(getActivity());
		mPlatePriceListView.setOnBasePriceListClickListener(mPlateListOnClickListener);
		mPlatePriceListView.setSortListener(mPlateOnSortListener);
		mPlatePriceListView.setSingleTitle(getPlatListTitle());
		mViewBuilder.addPriceListView(mPlatePriceListView, 7);

	}

	@Override
	public void onShareClick() {
		super.onShareClick();
		// Records a statistics event in addition to the base share handling.
		UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_jghqesffx");
	}

	/**
	 * Fills the overview from the local model. The chart is drawn only when it has points and is
	 * hidden otherwise, and the same show-or-hide rule applies to each list.
	 */
	private void onCreateDateView(IndexHousePriceInfoResponse.HousePriceResponseModel housePriceModel) {
		mViewBuilder.setOwnPriceOverview(housePriceModel.localDicHousePriceModel);

		ArrayList<PointF> pointList = ModelConvertHelper.getPriceChartData(housePriceModel.housePriceTrendChartLists);
		if (pointList.size() > 0) {
			mViewBuilder.setPriceChartData(pointList);
		} else {
			mViewBuilder.hidePriceChart();
		}

		// Clearing first makes a repeated detail load replace the district rows instead of
		// duplicating them.
		mDistrictPriceList.clear();
		mDistrictPriceList.addAll(ModelConvertHelper.getOwnPriceList(housePriceModel.districtHousePriceLists));
		if (mDistrictPriceList.size() > 0) {
			mDistrictPriceListView.setVisibility(View.VISIBLE);
			// The district list starts collapsed.
			mDistrictPriceListView.makeDetailDistrictPriceList(mDistrictPriceList, false);
		} else {
			mDistrictPriceListView.setVisibility(View.GONE);
		}

		onCreatePlateList(housePriceModel);
	}

	/**
	 * Rebuilds the lower list from the first page in the response. Level 3 shows a load-all button
	 * and no load-more button. Other levels show load-more only when the first page is full: 10
	 * rows show it and 6 rows hide it.
	 */
	private void onCreatePlateList(IndexHousePriceInfoResponse.HousePriceResponseModel housePriceModel) {
		mPlatePriceList.clear();
		mPlatePriceList.addAll(ModelConvertHelper.getOwnPriceList(housePriceModel.townOrEstateHousePriceLists));
		if (mPlatePriceList.size() > 0) {
			mPlatePriceListView.setVisibility(View.VISIBLE);
			if (mDetailArg.getPageLevel() == 3) {
				mPlatePriceListView.showLoadAllBtn();
				mPlatePriceListView.makeDetailPlatePriceList(mPlatePriceList);
			} else {
				mPlatePriceListView.makeDetailPlatePriceList(mPlatePriceList);
				mPlatePriceListView.setLoadMoreBtn(mPlatePriceList.size() < 10 ? false : true);
			}
		} else {
			mPlatePriceListView.setVisibility(View.GONE);
		}
	}

	private void onClickOwnPrice(OwnPrice ownPrice){
		// Dic type 4 opens the plot detail page by region id and name. Any other type opens
		// another second-hand detail page whose level is converted from the item's dic type.
		if (ownPrice.getDicType() == 4 ) {
			OwnPlotPriceDetailActivity.CreatePage(getActivity(), ownPrice.getRegionId(), ownPrice.getName());
		} else {
			PriceDetailArg arg = new PriceDetailArg();
			arg.setPageName(ownPrice.getName());
			arg.setBizType(0);
			arg.setPageId(ownPrice.getRegionId());
			arg.setPageLevel(PageLevel.OwnToBase(ownPrice.getDicType()));
			HousePriceDetailActivity.onCreatePage(getActivity(), arg);
		}
	}

	private String getPlatListTitle(){
		// Page levels 2 and 3 get the first fixed title, and every other level gets the second.
		boolean isDistrict = mDetailArg.getPageLevel() == 3 || mDetailArg.getPageLevel() == 2;
		return isDistrict ? "当前各版块参考均价" : "当前各小区参考均价";
	}
}
