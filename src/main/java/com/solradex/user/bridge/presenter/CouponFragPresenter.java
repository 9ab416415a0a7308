/*
 * Pages through the signed-in guest's coupons. reLoadList resets the page to 0 and loadMore
 * advances it by one before fetching; isLoadMore lets the UI tell the first page from an appended
 * one. Each fetch sends the current page and a fixed size of 20, and the reply goes to
 * getDataSucceed or getDataFailed.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.net.business.request.CouponListRequest;
import com.solradex.net.business.response.CouponListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.bridge.iui.ICouponFragUI;

public class CouponFragPresenter {

    private Context mContext;
    @SuppressWarnings("all")
    private ICouponFragUI mCouponFragUi;
    private int mPage;//从0开始
    private int mPageSize;

    public CouponFragPresenter(Context mContext, ICouponFragUI ui) {
        this.mContext = mContext;
        this.mCouponFragUi = ui;
        mPage = 0;
        mPageSize = 20;
    }

    public boolean isLoadMore() {
        return mPage != 0;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void reLoadList() {
        mPage = 0;
        getCouponListData();
    }

    public void loadMore() {
        // The page moves forward before the request, so isLoadMore read during the reply already
        // reflects this page.
        mPage++;
        getCouponListData();
    }

    @SuppressWarnings("unchecked")
    public void getCouponListData() {
        CouponListRequest request = new CouponListRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        // The page index itself is sent as the offset: after reLoadList and two loadMore calls the
        // request carries 2.
        request.setOffset(mPage);
        request.setPageSize(mPageSize);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(CouponListResponse.class)
                .setServiceListener(mOnServiceListener)
                .setProcessServiceError(true);
        mCouponFragUi.loadData(builder.build(), true);

    }

    private OnServiceListener<CouponListResponse> mOnServiceListener = new OnServiceListener<CouponListResponse>() {

        @Override
        public void onServiceSuccess(CouponListResponse response, String tag) {
            // A null response produces no UI call, and a transport failure reaches only the base
            // listener.
            if (response != null) {
                if (response.succeeded()) {
                    mCouponFragUi.getDataSucceed(response.getData());
                } else {
                    mCouponFragUi.getDataFailed(response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError e, String tag) {
            super.onServiceFail(e, tag);
        }
    };

}
