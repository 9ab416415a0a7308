/*
 * Loads a column's articles, filtered by a column id and two subtitle ids, in pages of 20, and
 * maps each article's cover layout code to a row view. The setters must be called before loading,
 * because loadColumnArticleList reads the stored ids on every call. pageIndex is an item offset:
 * onRefresh resets it to 0 and loadMoreData adds pageSize. The listener uses the offset at reply
 * time to choose between a first load with banners and an appended page.
 */
package com.solradex.discovery.bridge.presenter;

import android.content.Context;

import com.solradex.business.city.LFCity;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.discovery.bridge.iui.IDiscoveryColumnFragUIV2;
import com.solradex.discovery.widget.ArticleItemImageView;
import com.solradex.discovery.widget.ArticleItemImgAndTextView;
import com.solradex.discovery.widget.ArticleItemTextAndImgView;
import com.solradex.discovery.widget.ArticleItemTextAndVideoView;
import com.solradex.discovery.widget.ArticleItemTextView;
import com.solradex.discovery.widget.ArticleItemVideoAndTextView;
import com.solradex.discovery.widget.ArticleItemVideoView;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;
import com.solradex.net.business.request.discovery.DiscoveryColumnRequest;
import com.solradex.net.business.response.discovery.DiscoveryColumnResponseV2;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class DiscoveryColumnFragPresenterV2 extends Presenter {
    private IDiscoveryColumnFragUIV2 mUi;

    /**
     * These ids stay 0 until their setters are called, and 0 is then sent in the request.
     */
    private int columnId;
    private int firstSubtitleId;
    private int secondSubTitleId;

    private int pageIndex; //每次展示的位置
    private int pageSize; //一页的item数目

    public DiscoveryColumnFragPresenterV2(IDiscoveryColumnFragUIV2 ui) {
        this.mUi = ui;
        pageSize = 20;
        pageIndex = 0;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setFirstSubtitleId(int firstSubtitleId) {
        this.firstSubtitleId = firstSubtitleId;
    }

    public void setSecondSubTitleId(int secondSubTitleId) {
        this.secondSubTitleId = secondSubTitleId;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 刷新列表项
     */
    public void onRefresh() {
        pageIndex = 0;
        loadColumnArticleList();
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // Offset 0 becomes 20, then 40, and each value is sent as startIndex.
        pageIndex += pageSize;
        loadColumnArticleList();
    }

    public void loadColumnArticleList() {
        DiscoveryColumnRequest request = new DiscoveryColumnRequest();
        request.cityId = LFCity.getNowCityId();
        if (LFUserInfoOps.isUserLogin()) {
            // Only a logged-in user sends an id, and it is cast to int for the request's guestId
            // field.
            request.guestId = (int) LFUserInfoOps.getUserId();
        }
        request.startIndex = pageIndex;
        // The same pageSize that loadMoreData steps by is sent, so each server page lines up with
        // the next offset.
        request.pageSize = pageSize;
        request.categoryId = columnId;
        request.oneTitleId = firstSubtitleId;
        request.twoTitleId = secondSubTitleId;

        LFServiceReqModel.Builder<DiscoveryColumnResponseV2> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(DiscoveryColumnResponseV2.class)
                .setServiceListener(mServiceListener).setProcessServiceError(true);
        mUi.loadData(builder.build(), true);
    }

    private OnServiceListener<DiscoveryColumnResponseV2> mServiceListener = new OnServiceListener<DiscoveryColumnResponseV2>() {
        @Override
        public void onServiceSuccess(DiscoveryColumnResponseV2 dataModel, String source) {
            if (dataModel != null) {
                // A failed status or null data produces no UI callback.
                if (dataModel.succeeded() && dataModel.data != null) {
                    // Offset 0 means a refresh or a first load, which hands over both banners and
                    // articles. Any other offset passes only the new articles.
                    if (pageIndex == 0) {
                        mUi.getColumnListSucceed(dataModel.data.hybirdCategoryBannerResponses, dataModel.data.articleResponseList);
                    } else {
                        mUi.getColumnListMoreSucceed(dataModel.data.articleResponseList);
                    }
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String source) {
            // Transport failures reach only the base handling, and the UI gets no callback.
            super.onServiceFail(error, source);
        }
    };

    /**
     * Maps articleCoverShowOrder to a row view class and a viewType for the adapter. Codes 1 to 3
     * shift up by one: code 1 gives ArticleItemImageView with viewType 2, and code 3 gives the
     * video view with viewType 4. Codes 5 to 8 keep their own number as the viewType. Each
     * viewType value is paired with just one view class.
     */
    public LFRecyclerItemModel<HomeArticleModelV2> getArticleItemView(Context context, HomeArticleModelV2 model) {
        LFRecyclerItemModel<HomeArticleModelV2> itemModel;
        int viewType = model.articleCoverShowOrder;
        if (viewType == 1) { //文章配图
            itemModel = new LFRecyclerItemModel<>(context, model, ArticleItemImageView.class);
            itemModel.viewType = 2;
        } else if (viewType == 2) { //仅文字
            itemModel = new LFRecyclerItemModel<>(context, model, ArticleItemTextView.class);
            itemModel.viewType = 3;
        } else if (viewType == 3) { //视频
            itemModel = new LFRecyclerItemModel<>(context, model, ArticleItemVideoView.class);
            itemModel.viewType = 4;
        } else if (viewType == 5) { //文左图右
            itemModel = new LFRecyclerItemModel<>(context, model, ArticleItemTextAndImgView.class);
            itemModel.viewType = 5;
        } else if (viewType == 6) { //图左文右
            itemModel = new LFRecyclerItemModel<>(context, model, ArticleItemImgAndTextView.class);
            itemModel.viewType = 6;
        } else if (viewType == 7) { //文左视频右
            itemModel = new LFRecyclerItemModel<>(context, model, ArticleItemTextAndVideoView.class);
            itemModel.viewType = 7;
        } else if (viewType == 8) { //视频左文字右
            itemModel = new LFRecyclerItemModel<>(context, model, ArticleItemVideoAndTextView.class);
            itemModel.viewType = 8;
        } else {
            // Unknown codes, including 4, fall back to the text-only view with viewType 3, the
            // same viewType that code 2 uses for the text view.
            itemModel = new LFRecyclerItemModel<>(context, model, ArticleItemTextView.class);
            itemModel.viewType = 3;
        }
        return itemModel;
    }
}
