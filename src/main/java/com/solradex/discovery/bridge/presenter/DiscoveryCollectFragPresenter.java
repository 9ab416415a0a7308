/*
 * Loads the user's favourite articles page by page and routes each reply to the UI. mPageIndex is
 * an item offset shared by the request builder and the listener. loadMoreData advances it and
 * requests again, and the listener treats offset 0 as a fresh list and any other offset as an
 * appended page. To refresh, callers reset the offset with setPageIndex(0) before calling
 * getCollectArticleList.
 */
package com.solradex.discovery.bridge.presenter;

import android.content.Context;

import com.solradex.business.city.LFCity;
import com.solradex.discovery.bridge.iui.IDiscoveryCollectFragUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.discovery.DiscoveryCollectRequest;
import com.solradex.net.business.response.discovery.DiscoveryCollectResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class DiscoveryCollectFragPresenter extends Presenter {
    private Context mContext;
    private IDiscoveryCollectFragUI mUi;
    private int mPageIndex; //起始位置
    private int mPageSize; //一页的item数目

    public DiscoveryCollectFragPresenter(Context context, IDiscoveryCollectFragUI discoveryCollectFragUI) {
        mContext = context;
        mUi = discoveryCollectFragUI;
        mPageSize = 10;
        mPageIndex = 0;
    }

    public int getPageSize(){
        return mPageSize;
    }

    public void setPageIndex(int pageIndex){
        mPageIndex = pageIndex;
    }

    /**
     * Advances by a full page: 0 becomes 10, then 20, so each call asks for the next ten items.
     */
    public void loadMoreData(){
        mPageIndex += mPageSize;
        getCollectArticleList();
    }

    public void getCollectArticleList() {
        DiscoveryCollectRequest request = new DiscoveryCollectRequest();
        request.cityId = LFCity.getNowCityId();
        if (LFUserInfoOps.isUserLogin()) {
            request.guestId = LFUserInfoOps.getGuestId();
        }
        request.pageIndex = mPageIndex;
        request.pageSize = 10;
        request.myFavorite = 1;

        LFServiceReqModel.Builder<DiscoveryCollectResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(DiscoveryCollectResponse.class)
                .setServiceListener(mServiceListener).setProcessServiceError(true);
        mUi.loadData(builder.build(), true);
    }

    private OnServiceListener<DiscoveryCollectResponse> mServiceListener = new OnServiceListener<DiscoveryCollectResponse>() {
        @Override
        public void onServiceSuccess(DiscoveryCollectResponse dataModel, String source) {
            if (dataModel != null) {
                // An empty articleList counts as a failure, so the UI gets getListFailed instead
                // of an empty page, including when paging past the end.
                if (dataModel.succeeded() && dataModel.data != null && dataModel.data.articleList.size() != 0) {
                    // The branch reads mPageIndex when the reply arrives, so it follows the latest
                    // offset that was set, not the one the request was built with.
                    if (mPageIndex == 0) {
                        mUi.getCollectArticleListSucceed(dataModel.data.articleList);
                    } else {
                        mUi.getCollectArticleListMoreSucceed(dataModel.data.articleList);
                    }
                } else {
                    mUi.getListFailed();
                }
            } else {
                mUi.getListFailed();
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String source) {
            // Transport failures reach only the base handling, and getListFailed is not called
            // here.
            super.onServiceFail(error, source);
        }
    };
}
