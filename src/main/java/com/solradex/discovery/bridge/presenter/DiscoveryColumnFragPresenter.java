/*
 * Builds paged column-article requests and sends them through the UI, which runs them and calls
 * back into the shared listener. The page index is an item offset, not a page number: loadMoreData
 * adds mPageSize to it before requesting. The listener reads mPageIndex, not the request's own
 * pageIndex, to choose between first-page and appended results, so a reload from the start needs
 * setPageIndex(0) before getColumnArticleList. After a failed or refused load-more the offset
 * moves back, so the next call asks for the same page again.
 */
package com.solradex.discovery.bridge.presenter;

import android.content.Context;

import com.solradex.discovery.bridge.iui.IDiscoveryColumnFragUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.discovery.DiscoveryColumnRequest;
import com.solradex.net.business.response.discovery.DiscoveryColumnResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFCityOps;
import com.solradex.ops.LFUserInfoOps;

public class DiscoveryColumnFragPresenter extends Presenter {
    private Context mContext;
    private IDiscoveryColumnFragUI mUi;
    /**
     * Step added to the offset on each load-more; fixed at 10 by the constructor.
     */
    private int mPageSize;
    /**
     * Item offset of the last page asked for; 0 means the first page.
     */
    private int mPageIndex;

    public DiscoveryColumnFragPresenter(Context context, IDiscoveryColumnFragUI ui) {
        mContext = context;
        mUi = ui;
        mPageSize = 10;
        mPageIndex = 0;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageIndex(int index) {
        mPageIndex = index;
    }

    public void loadMoreData(long categoryId, long themeId, long firstSubTitleId,
                             long secondSubTitleId) {
        // With mPageSize 10 the offset goes 0, 10, 20 on successive calls; a failed call takes it
        // back by 10.
        mPageIndex = mPageIndex + mPageSize;
        getColumnArticleList(mPageIndex, categoryId, themeId, firstSubTitleId, secondSubTitleId);
    }

    public void getColumnArticleList(int pageIndex, long categoryId, long themeId,
                                     long firstSubTitleId, long secondSubTitleId) {
        DiscoveryColumnRequest request = new DiscoveryColumnRequest();
        // The city comes from LFCityOps.getCurrCity, which falls back to a default city, so no
        // request is sent without one.
        request.cityId = LFCityOps.getCurrCity().getCityId();
        // guestId is set only for a logged-in user.
        if (LFUserInfoOps.isUserLogin()) {
            request.guestId = LFUserInfoOps.getUserId();
        }
        request.pageIndex = pageIndex;
        request.pageSize = 10;
        request.categoryId = categoryId;
        request.themeId = themeId;
        request.firstSubTitleId = firstSubTitleId;
        request.secondSubTitleId = secondSubTitleId;
        LFServiceReqModel.Builder model = new LFServiceReqModel.Builder();
        model.setRequest(request)
                .setResponseClass(DiscoveryColumnResponse.class)
                .setServiceListener(mServiceListener)
                .setProcessServiceError(true);
        mUi.loadData(model.build(), true);
    }

    /**
     * One listener serves every request from this presenter, and taskTag is not used to tell them
     * apart.
     */
    private OnServiceListener<DiscoveryColumnResponse> mServiceListener = new OnServiceListener<DiscoveryColumnResponse>() {
        @Override
        public void onServiceSuccess(DiscoveryColumnResponse response, String taskTag) {
            if (response != null && response.succeeded()) {
                // An offset of 0 replaces the list; any other offset appends to it.
                if (mPageIndex == 0) {
                    mUi.getColumnListSucceed(response.data);
                } else {
                    mUi.getColumnListMoreSucceed(response.data);
                }
            } else if (mPageIndex > 0) {
                // A refused load-more steps back, so that page is asked for again.
                mPageIndex -= mPageSize;
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String taskTag) {
            // The base class handles the error first; only the offset rollback is added here.
            super.onServiceFail(error, taskTag);
            // A failed load-more steps back, so that page is asked for again.
            if (mPageIndex > 0) {
                mPageIndex -= mPageSize;
            }
        }
    };
}
