/*
 * Loads one home-page house list for the current city and opens detail screens. The type set
 * through setType decides what loadListData requests: 5 means new houses, and any other value
 * means the guess-you-like list. Both responses reach the UI with a hasMoreData flag that is true
 * only when a full page came back. startDetailActivity picks the detail screen from the item's
 * class.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.model.user.HouseItem;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.bridge.iui.IHomeHouseListUI;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.model.NewHouseDataListModel;
import com.solradex.user.business.newhouse.NewHouseDetailActivity;
import com.solradex.net.business.request.HomeNewHouseListRequest;
import com.solradex.user.business.servicemodel.request.HomeOwnHouseListRequest;
import com.solradex.user.business.servicemodel.response.GetHouseListResponse;
import com.solradex.user.business.servicemodel.response.NewHouseListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:主页房源列表
 */

public class HomeHouseListFragPresenter extends Presenter {
	private IHomeHouseListUI mUi;
	private Context mContext;
	/**
	 * The default is 0, so without a setType call loadListData requests the guess-you-like list.
	 */
	private int mType;

	public HomeHouseListFragPresenter(IHomeHouseListUI ui, Context context) {
		this.mUi = ui;
		this.mContext = context;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	/**
	 * 详情页
	 *
	 * @param isAutoPalyVideo 是否自动播放视频
	 */
	public void startDetailActivity(Object item, boolean isAutoPalyVideo) {
		// Any item that is not a NewHouseDataListModel must be a HouseItem, or the cast fails. The
		// video key is added only when autoplay is requested.
		if (item instanceof NewHouseDataListModel) {
			//新房
			Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("key_for_new_house_detail", ((NewHouseDataListModel) item).getSubEstateId());
			if (isAutoPalyVideo) {
				bundle.putInt("key_for_play_video", 1);
			}
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else {
			//二手房或精选房源
			Bundle bundle = new Bundle();
			bundle.putLong("key_house_id", ((HouseItem) item).getHouseId());
			bundle.putInt("system_house_type", ((HouseItem) item).getSystemHouseType());
			Intent intent = new Intent(mContext, HouseDetailActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 加载房源列表数据
	 */
	public void loadListData() {
		if (mType == 5) {
			//新房
			loadNewHouseList();
		} else {
			//猜你喜欢
			loadGuessYouLikeHouseList();
		}
	}

	/**
	 * The request asks for a page of 10. hasMoreData is true only when exactly 10 items return, so
	 * 7 items give false. A null list gives an empty list and false.
	 */
	private void loadGuessYouLikeHouseList() {
		HomeOwnHouseListRequest request = new HomeOwnHouseListRequest();
		request.setCityId(LFCityOps.getCurrCity().getCityId());
		request.setPageSize(10);
		LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
		builder.setRequest(request).setResponseClass(GetHouseListResponse.class).setProcessServiceError(true)
				.setServiceListener(new OnServiceListener<GetHouseListResponse>() {
					@Override
					public void onServiceSuccess(GetHouseListResponse result, String lfReqParamJsonStr) {
						if (result.succeeded()) {
							boolean hasMoreData = false;
							List<HouseItem> dataList = new ArrayList<>();
							if (result.getHouseList() != null) {
								dataList.addAll(result.getHouseList());
								if (dataList.size() == 10) {
									hasMoreData = true;
								} else {
									hasMoreData = false;
								}
							}
							mUi.loadOwnedHouseListSucceed(dataList, hasMoreData);
						} else {
							mUi.loadServiceFailed();
						}
					}

					@Override
					public void onServiceFail(LFServiceError error, String lfReqParamJsonStr) {
						// After the base handling, the UI is told that loading failed.
						super.onServiceFail(error, lfReqParamJsonStr);
						mUi.loadServiceFailed();
					}
				});
		LFServiceOps.loadData(builder.build(), mUi);
	}

	/**
	 * The request asks for a page of 5 for the index page, with setBizName(1) as in the new-house
	 * keyword search. Exactly 5 results set hasMoreData, and a null data list yields an empty list
	 * and false.
	 */
	private void loadNewHouseList() {
		HomeNewHouseListRequest request = new HomeNewHouseListRequest();
		request.setCityId(LFCityOps.getCurrCity().getCityId());
		request.setPageName("index");
		request.setPageSize(5);
		LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
		builder.setRequest(request).setResponseClass(NewHouseListResponse.class).setBizName(1).setProcessServiceError(true)
				.setServiceListener(new OnServiceListener<NewHouseListResponse>() {
					@Override
					public void onServiceSuccess(NewHouseListResponse result, String lfReqParamJsonStr) {
						if (result.succeeded()) {
							boolean hasMoreData = false;
							List<NewHouseDataListModel> dataList = new ArrayList<>();
							if (result.getData() != null) {
								dataList.addAll(result.getData());
								if (result.getData().size() == 5) {
									hasMoreData = true;
								} else {
									hasMoreData = false;
								}
							}
							mUi.loadNewHouseListSucceed(dataList, hasMoreData);
						} else {
							mUi.loadServiceFailed();
						}
					}

					@Override
					public void onServiceFail(LFServiceError error, String lfReqParamJsonStr) {
						super.onServiceFail(error, lfReqParamJsonStr);
						mUi.loadServiceFailed();
					}
				});
		LFServiceOps.loadData(builder.build(), mUi);
	}
}
