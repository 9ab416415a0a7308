/*
 * Builds the picture-list request for one sub-estate and sends the reply back to a
 * PictorialListFragUi. setSubEstateId must come before loadPictorialData, because the request
 * copies mSubEstateId when it is built. The built model is handed to the UI's loadData, and
 * mListener turns the response into either loadDataSucceed or serviceFailed.
 */
package com.solradex.user.business.detail.presenter;

import com.solradex.net.business.request.PictorialListRequest;
import com.solradex.net.business.response.PictorialListResponse;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.detail.ui.PictorialListFragUi;

public class PictorialListFragPresenter {
	
	/**
	 * Stays 0 until setSubEstateId is called, so 0 is sent if loadPictorialData runs first.
	 */
	private int mSubEstateId;
	
	private PictorialListFragUi mUi;
	
	private OnServiceListener<PictorialListResponse> mListener = new OnServiceListener<PictorialListResponse>() {

		@Override
		public void onServiceSuccess(PictorialListResponse result, String reqModelName) {
			// Only a response that reports success reaches loadDataSucceed; any other response
			// passes its message to serviceFailed.
			if (result.succeeded()) {
				mUi.loadDataSucceed(result.data);
			} else {
				mUi.serviceFailed(result.getMessage());
			}
		}
	};
	
	public void setSubEstateId(int subEstateId) {
		mSubEstateId = subEstateId;
	}
	
	public int getSubEstateId() {
		return mSubEstateId;
	}
	
	public PictorialListFragPresenter(PictorialListFragUi ui){
		mUi = ui;
	}
	
	/**
	 * 加载效果图数据
	 */
	public void loadPictorialData() {
		PictorialListRequest request = new PictorialListRequest();
		request.subEstateId = mSubEstateId;
		LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
		builder.setRequest(request)
				.setResponseClass(PictorialListResponse.class)
				.setServiceListener(mListener).setProcessServiceError(true).setBizName(1);
		mUi.loadData(builder.build(),true);
	}
}
