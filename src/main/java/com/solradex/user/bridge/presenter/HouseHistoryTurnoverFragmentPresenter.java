/*
 * Pages through the historical turnover records of one sub-estate, ten at a time, for a UI that
 * both runs each built request and shows its results. setHouseId must come first, since loadData
 * and loadDataRefresh send nothing without an id. loadDataRefresh and loadMore move the shared
 * offset mStartIndex, which each request reads when it is built. One listener handles every reply:
 * it hands the UI a page and whether it was the last one, and on failure it moves the offset back.
 */
package com.solradex.user.bridge.presenter;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.HouseListHisTurnoverRequest;
import com.solradex.net.business.response.HouseListHisTurnoverResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.IHouseHistoryTurnoverFragmentUI;

public class HouseHistoryTurnoverFragmentPresenter extends Presenter {
    /**
     * Also the last-page test: a page of 7 items is short, so the UI is told no more pages follow.
     */
    private final static int PAGE_SIZE = 10;
    /**
     * Offset of the next request, where 0 marks a refresh and any positive value marks a
     * load-more.
     */
    private int mStartIndex = 0;
    private String mSubEstateId;
    private IHouseHistoryTurnoverFragmentUI mUi;
    private OnServiceListener<HouseListHisTurnoverResponse> listener = new OnServiceListener<HouseListHisTurnoverResponse>() {
        @Override
        public void onServiceSuccess(HouseListHisTurnoverResponse response, String tag) {
            // A reply the server reports as unsuccessful ends here with no UI call at all.
            if (!response.succeeded()) {
                return;
            }
            if (response.data != null) {
                // The flag is true when the page is short: 9 items gives true, 10 gives false. If
                // the last page holds exactly 10 items, the next load-more returns 0 items and
                // only then reports the end.
                mUi.loadDataSucceed(response.data, response.data.size() < PAGE_SIZE);
            } else {
                // A successful reply without data is still shown as a failure, with the server's
                // message.
                mUi.serviceFailed(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError e, String tag) {
            super.onServiceFail(e, tag);
            // A failed load-more steps back, so the next load-more asks for that page again.
            if (isLoadMore()) {
                mStartIndex -= PAGE_SIZE;
            }
            mUi.serviceFailed(null);
        }
    };

    public HouseHistoryTurnoverFragmentPresenter(IHouseHistoryTurnoverFragmentUI ui) {
        this.mUi = ui;
    }

    /**
     * 是否加载更多（如果该值为true，说明正在加载更多）
     *
     * @return 是否加载更多
     */
    public boolean isLoadMore() {
        // After a failed load-more at offset 10 rolls back to 0, this reads false again.
        return mStartIndex > 0;
    }

    /**
     * 下拉刷新
     */
    public void loadDataRefresh() {
        mStartIndex = 0;
        loadData();
    }

    /**
     * 上拉加载更多
     */
    public void loadMore() {
        // The offset advances before the request is sent, 0 becomes 10, then 20; a failed request
        // rolls it back.
        mStartIndex = mStartIndex + PAGE_SIZE;
        queryHistoryTurnover(mSubEstateId);
    }

    public void setHouseId(String subEstateId) {
        this.mSubEstateId = subEstateId;
    }

    public String getSubEstateId() {
        return mSubEstateId;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Without an id no request is built and the UI hears nothing.
        if (mSubEstateId == null) {
            return;
        }
        queryHistoryTurnover(mSubEstateId);
    }

    /**
     * 请求二手房成交记录数据
     *
     * @param subEstateId 楼盘ID
     */
    private void queryHistoryTurnover(String subEstateId) {
        HouseListHisTurnoverRequest request = new HouseListHisTurnoverRequest();
        request.subEstateId = subEstateId;
        request.pageSize = PAGE_SIZE;
        request.offset = mStartIndex;
        LFServiceReqModel.Builder<HouseListHisTurnoverResponse> builder = new LFServiceReqModel.Builder<>();
        // 如果为下拉刷新，则需要服务内部处理服务错误时的回调操作
        if (mStartIndex == 0) {
            // Only a refresh at offset 0 asks the service layer to handle service errors itself.
            builder.setProcessServiceError(true);
        }
        builder.setRequest(request)
                .setResponseClass(HouseListHisTurnoverResponse.class)
                .setServiceListener(listener);
        // The UI runs the built request, so results reach the listener above.
        mUi.loadData(builder.build(), true);
    }
}
