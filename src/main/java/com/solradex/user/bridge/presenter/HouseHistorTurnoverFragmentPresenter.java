/*
 * Pages through a sub-estate's historical turnover list twenty records at a time and feeds each
 * page into a HistoricalTurnoverListAdapter shown in a BottomRefreshListView. The caller supplies
 * the id with setHouseId and the list view with setListView, then calls loadData for the next page
 * or loadDataRefresh to start again from offset 0. mStartIndex is the shared paging cursor: it
 * moves forward before each request, moves back when a request fails, and the response callbacks
 * read it to tell a first page from a load-more page.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.HouseListHisTurnoverRequest;
import com.solradex.net.business.response.HouseListHisTurnoverResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.IHouseHistoryTurnoverFragmentUI;
import com.solradex.user.business.detail.ownhouse.adapter.HistoricalTurnoverListAdapter;
import com.solradex.widget.BottomRefreshListView;

public class HouseHistorTurnoverFragmentPresenter extends Presenter {

    private IHouseHistoryTurnoverFragmentUI iHouseHistorTurnoverFragmentUI;
    private Context mContext;

    /**
     * Starts one page below zero so that the first query's += 20 yields offset 0; loadDataRefresh
     * resets it to this same value.
     */
    private int mStartIndex = -20;
    private String mSubEstateId;
    private HistoricalTurnoverListAdapter mHistoricalTurnoverListAdapter;
    /**
     * Set through setListView; the success callback may call onAllLoaded on it even for the first
     * page, so it has to be set before any response arrives.
     */
    private BottomRefreshListView mListView;

    public HouseHistorTurnoverFragmentPresenter(Context context, IHouseHistoryTurnoverFragmentUI iHouseHistorTurnoverFragmentUI) {
        mContext = context;
        this.iHouseHistorTurnoverFragmentUI = iHouseHistorTurnoverFragmentUI;
        mHistoricalTurnoverListAdapter = new HistoricalTurnoverListAdapter(mContext);
    }

    private void queayHistorTurnover(String subEstateId) {
        // The cursor moves before the request is built: from -20 this gives offset 0, then 20, 40
        // and so on for later calls.
        mStartIndex += 20;
        HouseListHisTurnoverRequest request = new HouseListHisTurnoverRequest();
        request.subEstateId = subEstateId;
        request.pageSize = 20;
        request.offset = mStartIndex;

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        // Only the first page sets processServiceError on the request model; load-more pages leave
        // it unset.
        if (mStartIndex == 0) {
            builder.setProcessServiceError(true);
        }
        builder.setRequest(request)
                .setResponseClass(HouseListHisTurnoverResponse.class)
                .setServiceListener(new OnServiceListener<HouseListHisTurnoverResponse>() {

                    @Override
                    public void onServiceSuccess(HouseListHisTurnoverResponse output, String requestId) {
                        iHouseHistorTurnoverFragmentUI.refreshComplete();
                        // Null output or null data ends the callback without moving the cursor
                        // back; only the first page switches to the empty view.
                        if (null == output || null == output.getData()) {
                            if (mStartIndex == 0) {
                                iHouseHistorTurnoverFragmentUI.showNoDataView();
                            }
                            return;
                        }
                        if(output.succeeded()) {
                            if (mStartIndex == 0) {
                                if (output.getData().size() > 0) {
                                    mHistoricalTurnoverListAdapter.initHistoricalTurnover(output.getData());
                                } else {
                                    iHouseHistorTurnoverFragmentUI.showNoDataView();
                                }
                            } else {
                                mListView.onLoadMoreComplete();
                                mHistoricalTurnoverListAdapter.updateHistoricalTurnover(output.getData());
                            }
                        }
                        // A page shorter than 20 rows, including an empty one, marks the list as
                        // fully loaded, and this check runs whether or not succeeded() was true.
                        if(output.getData().size() < 20) {
                            mListView.onAllLoaded();
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError fail, String requestId) {
                        iHouseHistorTurnoverFragmentUI.refreshComplete();
                        if (mStartIndex > 0) {
                            mListView.onLoadMoreComplete();
                        }
                        // Moving the cursor back makes the next loadData ask for the same offset
                        // again: a failed page at 20 returns the cursor to 0, so the retry asks
                        // for 20 once more.
                        mStartIndex -= 20;
                    }
                });

        // The boolean passed to loadData is true only for the first page (offset 0) and false for
        // every load-more page.
        if (mStartIndex == 0) {
            iHouseHistorTurnoverFragmentUI.loadData(builder.build(), true);
        } else {
            iHouseHistorTurnoverFragmentUI.loadData(builder.build(), false);
        }
    }

    public void loadDataRefresh() {
        mStartIndex = -20;
        loadData();
    }

    public void loadData() {
        // Does nothing until setHouseId has supplied an id, so no request is sent and the cursor
        // does not move.
        if (mSubEstateId != null) {
            queayHistorTurnover(mSubEstateId);
        }
    }

    public void setHouseId(String houseId) {
       mSubEstateId = houseId;
    }

    public String getSubEstateId() {
        return mSubEstateId;
    }

    public HistoricalTurnoverListAdapter getHouseBidListAdapter() {
        return mHistoricalTurnoverListAdapter;
    }

    public void setListView(BottomRefreshListView listView) {
        // The adapter is created in the constructor, so attaching it here shows whatever rows it
        // already holds.
        mListView = listView;
        mListView.setAdapter(mHistoricalTurnoverListAdapter);
    }

}
