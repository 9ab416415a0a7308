/*
 * Fetches search keyword suggestions for two markets. New-house keywords use a city id from the
 * caller, and owned-house keywords use the current city. Both requests run with no UI passed to
 * LFServiceOps.loadData, and the returned task goes back to the caller. Both listeners report
 * through the same UI callbacks: an empty result is a success with the empty flag set and null
 * data, and a response that did not succeed passes its message to onGetKeywordListFail. Neither
 * listener sends transport failures to the UI.
 */
package com.solradex.user.bridge.presenter;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.bridge.iui.IHouseListSearchActUI;
import com.solradex.user.business.servicemodel.request.GetSearchKeyListRequest;
import com.solradex.net.business.request.SearchAcWordRequest;
import com.solradex.user.business.servicemodel.response.GetSearchKeyListResponse;
import com.solradex.user.business.servicemodel.response.SearchAcWordResponse;

/**
 * 列表搜索页面的Presenter
 *
 */

@Deprecated
public class HouseListSearchActPresenter extends Presenter{
	private IHouseListSearchActUI mSearchActUi;

	public HouseListSearchActPresenter(IHouseListSearchActUI ui) {
		this.mSearchActUi = ui;
	}

	/**
	 * 获取新房搜索关键字列表
	 */
	public LFServiceTask getNewHouseSearchKeyList(int cityId, String keyWord) {
		SearchAcWordRequest request = new SearchAcWordRequest();
		request.setCityId(cityId);
		request.setKeyWord(keyWord);

		LFServiceReqModel.Builder reqBuilder = new LFServiceReqModel.Builder();
		reqBuilder.setRequest(request).setResponseClass(SearchAcWordResponse.class)
				.setServiceListener(getKeywordListener);
		reqBuilder.setBizName(1);
		// Passing null means the request has no UI attached to it.
		return LFServiceOps.loadData(reqBuilder.build(), null);
	}

	/**
	 * 获取在售房搜索关键字列表
	 */
	public LFServiceTask getOwnedHouseSearchKeyList(String keyWord) {
		GetSearchKeyListRequest request = new GetSearchKeyListRequest();
		request.setCityId(LFCityOps.getCurrCity().getCityId());
		request.setKeyword(keyWord);

		LFServiceReqModel.Builder reqBuilder = new LFServiceReqModel.Builder();
		reqBuilder.setRequest(request).setResponseClass(GetSearchKeyListResponse.class)
				.setServiceListener(getOwnedListKeywordListener);
		return LFServiceOps.loadData(reqBuilder.build(), null);
	}


	private OnServiceListener<SearchAcWordResponse> getKeywordListener = new OnServiceListener<SearchAcWordResponse>() {
		@Override
		public void onServiceSuccess(SearchAcWordResponse result, String lfReqParamJsonStr) {
			if (result.succeeded()) {
				// A non-empty list is reported with the empty flag false. A null or empty list is
				// reported as true with null data.
				if (result.getData() != null && result.getData().size() > 0) {
					mSearchActUi.onGetKeywordListSuccess(false, result.getData());
				} else {
					mSearchActUi.onGetKeywordListSuccess(true, null);
				}
			} else {
				mSearchActUi.onGetKeywordListFail(result.getMessage());
			}
		}

		@Override
		public void onServiceFail(LFServiceError error, String lfReqParamJsonStr) {
			// Only the base behaviour runs, so the search UI gets no callback for a transport
			// failure.
			super.onServiceFail(error, lfReqParamJsonStr);
		}
	};

	private OnServiceListener<GetSearchKeyListResponse> getOwnedListKeywordListener = new OnServiceListener<GetSearchKeyListResponse>() {
		@Override
		public void onServiceSuccess(GetSearchKeyListResponse result, String lfReqParamJsonStr) {
			// An empty result is reported as an empty success, and a non-succeeded response as a
			// failure.
			if (result.succeeded()) {
				// Uses the same reporting rule as the new-house listener. This listener does not
				// override onServiceFail.
				if (result.getData() != null && result.getData().size() > 0) {
					mSearchActUi.onGetKeywordListSuccess(false, result.getData());
				} else {
					mSearchActUi.onGetKeywordListSuccess(true, null);
				}
			} else {
				mSearchActUi.onGetKeywordListFail(result.getMessage());
			}
		}
	};
}
