/*
 * Loads pages of recommended discovery articles for the current city and turns each article into a
 * recycler item model for display. refreshList and loadMore set the page index, then
 * loadRecommendList builds a request with page size, guest id and start index and hands it to the
 * UI's loadData. The shared listener reads mPageIndex when the response arrives: index 0 replaces
 * the list through loadArticleSucceed, and any larger index appends through addMoreData.
 * getArticleItemView picks a view class and viewType from the article's articleCoverShowOrder.
 */
package com.solradex.discovery.bridge.presenter;

import android.content.Context;

import com.solradex.business.city.LFCity;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.discovery.bridge.iui.IDiscoveryRecommendFragUI;
import com.solradex.discovery.widget.ArticleItemImageView;
import com.solradex.discovery.widget.ArticleItemImgAndTextView;
import com.solradex.discovery.widget.ArticleItemTextAndImgView;
import com.solradex.discovery.widget.ArticleItemTextAndVideoView;
import com.solradex.discovery.widget.ArticleItemTextView;
import com.solradex.discovery.widget.ArticleItemVideoAndTextView;
import com.solradex.discovery.widget.ArticleItemVideoView;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;
import com.solradex.net.business.request.discovery.DiscoveryRecommendRequest;
import com.solradex.net.business.response.discovery.DiscoveryRecommendListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class DiscoveryRecFragPresenter extends Presenter {
    private IDiscoveryRecommendFragUI mUi;

    private int mPageSize;
    /**
     * Written by refreshList and loadMore just before each request and read again by the listener,
     * so it decides both the start index sent and how the reply is shown.
     */
    private int mPageIndex;

    private OnServiceListener<DiscoveryRecommendListResponse> mListener
            = new OnServiceListener<DiscoveryRecommendListResponse>() {
        @Override
        public void onServiceSuccess
                (DiscoveryRecommendListResponse response, String s) {
            // A failed response or null data leads to no UI call at all, and transport failures go
            // only to the base listener's onServiceFail.
            if (response.succeeded() && (response.data != null)) {
                if (mPageIndex > 0) {
                    mUi.addMoreData(response.data);
                } else {
                    mUi.loadArticleSucceed(response.data);
                }
            }
        }


        @Override
        public void onServiceFail(LFServiceError code, String msg) {
            super.onServiceFail(code, msg);
        }
    };

    public DiscoveryRecFragPresenter(IDiscoveryRecommendFragUI mUi) {
        this.mUi = mUi;
        // The page size is fixed at 10 for the presenter's life, and getPageSize exposes that same
        // value to callers.
        mPageSize = 10;
        mPageIndex = 0;
    }

    public int getPageSize() {
        return mPageSize;
    }

    private void loadRecommendList() {
        DiscoveryRecommendRequest discoveryRecommendReq = new DiscoveryRecommendRequest();
        discoveryRecommendReq.cityId = LFCity.getNowCityId();
        discoveryRecommendReq.pageSize = mPageSize;
        discoveryRecommendReq.guestId = LFUserInfoOps.getGuestId();
        // The index given to loadMore is sent unchanged as startIndex, so the caller decides what
        // unit it counts in.
        discoveryRecommendReq.startIndex = mPageIndex;

        LFServiceReqModel.Builder newBuilder =
                new LFServiceReqModel.Builder<>();

        LFServiceReqModel request = newBuilder
                .setRequest(discoveryRecommendReq)
                .setResponseClass(DiscoveryRecommendListResponse.class)
                .setServiceListener(mListener).build();
        mUi.loadData(request, false);
    }

    public void refreshList() {
        mPageIndex = 0;
        loadRecommendList();
    }

    /**
     * loadMore(0) acts the same as refreshList, because the listener treats index 0 as a first
     * page and replaces the list.
     */
    public void loadMore(int pageIndex) {
        mPageIndex = pageIndex;
        loadRecommendList();
    }

    /**
     * data must be non-null, and each viewType is paired with one view class so the recycler can
     * reuse views of the same layout.
     */
    public LFRecyclerItemModel<HomeArticleModelV2> getArticleItemView(Context context,
                                                                      HomeArticleModelV2 data) {

        LFRecyclerItemModel<HomeArticleModelV2> dataModel;

        // Orders 1, 2 and 3 map to viewTypes 2, 3 and 4, while orders 5 to 8 keep their own
        // number. Order 4, or any other value, takes the final else branch, so order 4 yields
        // ArticleItemTextView with viewType 3.
        if (data.articleCoverShowOrder == 1) {//多图布局
            dataModel =
                    new LFRecyclerItemModel<>(context, data, ArticleItemImageView.class);
            dataModel.viewType = 2;

        } else if (data.articleCoverShowOrder == 2) {//纯文字布局
            dataModel =
                    new LFRecyclerItemModel<>(context, data, ArticleItemTextView.class);
            dataModel.viewType = 3;

        } else if (data.articleCoverShowOrder == 3) {//视频封面文字
            dataModel =
                    new LFRecyclerItemModel<>(context, data, ArticleItemVideoView.class);
            dataModel.viewType = 4;

        } else if (data.articleCoverShowOrder == 5) {//文字在上，多图在下
            dataModel =
                    new LFRecyclerItemModel<>(context, data, ArticleItemTextAndImgView.class);
            dataModel.viewType = 5;

        } else if (data.articleCoverShowOrder == 6) {//多图在上，文字在下
            dataModel =
                    new LFRecyclerItemModel<>(context, data, ArticleItemImgAndTextView.class);
            dataModel.viewType = 6;

        } else if (data.articleCoverShowOrder == 7) {//文字在上，视频在下
            dataModel =
                    new LFRecyclerItemModel<>(context, data, ArticleItemTextAndVideoView.class);
            dataModel.viewType = 7;

        } else if (data.articleCoverShowOrder == 8) {//视频在上，文字在下
            dataModel =
                    new LFRecyclerItemModel<>(context, data, ArticleItemVideoAndTextView.class);
            dataModel.viewType = 8;
        } else {
            dataModel =
                    new LFRecyclerItemModel<>(context, data, ArticleItemTextView.class);
            // This shares viewType 3 with order 2, which uses the same text view class.
            dataModel.viewType = 3;
        }

        return dataModel;
    }
}
