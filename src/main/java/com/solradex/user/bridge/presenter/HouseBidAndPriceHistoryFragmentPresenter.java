/*
 * Loads one house's paged list, either bid offers or price-adjustment history depending on
 * mIsHouseBid, into a single HouseBidListAdapter shown in a BottomRefreshListView. setHouseId and
 * setListView must be called before loading, because loadData does nothing without a house id and
 * the listeners call mListView. Both lists share one cursor, mStartIndex. loadDataRefresh resets
 * it to -20, and every request adds 20 before sending, so pages run 0, 20, 40. Only the first page
 * turns on service-error preprocessing and passes the UI to LFServiceOps.loadData, and a page
 * shorter than 20 items marks the list as fully loaded.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseBidAndPriceFragmentUI;
import com.solradex.user.business.housedetail.ownhouse.adapter.HouseBidListAdapter;
import com.solradex.user.business.servicemodel.request.HistoryOfAdjustmentRequest;
import com.solradex.user.business.servicemodel.request.OfferPriceListRequest;
import com.solradex.user.business.servicemodel.response.HistoryOfAdjustmentResponse;
import com.solradex.user.business.servicemodel.response.OfferPriceListResponse;
import com.solradex.widget.BottomRefreshListView;

public class HouseBidAndPriceHistoryFragmentPresenter extends Presenter {

    /**
     * Starts one page before zero, so the first increment requests index 0.
     */
    private int mStartIndex = -20;
    private Context mContext;
    //IHouseBidFragmentUI 接口
    private IHouseBidAndPriceFragmentUI iHouseBidAndPriceFragmentUI;
    //适配器
    private HouseBidListAdapter mHouseBidListAdapter;
    //是否出价
    private boolean mIsHouseBid = true;
    //购买房源ID
    private String mHouseId;
    //ListView
    private BottomRefreshListView mListView;

    /**
     * 构造函数
     */
    public HouseBidAndPriceHistoryFragmentPresenter(Context context, IHouseBidAndPriceFragmentUI mIHouseBidAndPriceFragment) {
        this.mContext = context;
        this.iHouseBidAndPriceFragmentUI = mIHouseBidAndPriceFragment;
        mHouseBidListAdapter = new HouseBidListAdapter(mContext);
    }

    /**
     * 我的出价View，显示列表，调用服务
     *
     * @param mHouseId
     * @Method queryOfferPriceList
     */
    private void queryOfferPriceList(String mHouseId) {
        // The cursor advances before the response arrives. A failed load-more page steps it back so
        // the next load-more asks for that page again.
        mStartIndex += 20;
        OfferPriceListRequest request = new OfferPriceListRequest();
        request.houseId = mHouseId;
        request.pageSize = 20;
        request.startIndex = mStartIndex;
        LFServiceReqModel.Builder<OfferPriceListResponse> builder = new LFServiceReqModel.Builder<>();
        //预处理
        if (mStartIndex == 0) {
            // Only the first page asks for the service-error preprocessing.
            builder.setProcessServiceError(true);
        }
        builder.setRequest(request).setResponseClass(OfferPriceListResponse.class).setServiceListener(new OnServiceListener<OfferPriceListResponse>() {
            @Override
            public void onServiceSuccess(OfferPriceListResponse object, String tag) {
                // Runs on every successful response, first page or load-more.
                iHouseBidAndPriceFragmentUI.refreshComplete();
                if(object != null && object.getData() != null) {
                    if (object.getStatus() == 1) {
                        // The cursor is read when the response arrives: at 0 the list is replaced;
                        // otherwise the page is appended and the load-more footer is released.
                        if (mStartIndex == 0) {
                            mHouseBidListAdapter.initBidList(object.getData());
                        } else {
                            mListView.onLoadMoreComplete();
                            mHouseBidListAdapter.updateBidList(object.getData());

                        }
                    }
                    // Checked even when the status is not 1. For example, 15 items returned for
                    // index 40 mark the list as complete.
                    if(object.getData().size() < 20) {
                        mListView.onAllLoaded();
                    }
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String tag) {
                //全局处理
                if (mStartIndex != 0) {
                    mStartIndex -= 20;
                    mListView.onLoadMoreComplete();
                }
            }
        });
        // Only the first page passes the UI to loadData.
        if (mStartIndex == 0) {
            LFServiceOps.loadData(builder.build(), iHouseBidAndPriceFragmentUI);
        } else {
            LFServiceOps.loadData(builder.build(), null);
        }

    }

    /**
     * 调价历史, 调用服务
     *
     * @param mHouseId
     */
    private void HistoryOfAdjustment(String mHouseId) {
        // Uses the same cursor as the bid list, so switching setIsHouseBid without loadDataRefresh
        // continues from the other list's offset.
        mStartIndex += 20;
        HistoryOfAdjustmentRequest request = new HistoryOfAdjustmentRequest();
        request.houseId = mHouseId;
        request.pageSize = 20;
        request.startIndex = mStartIndex;
        LFServiceReqModel.Builder<HistoryOfAdjustmentResponse> builder = new LFServiceReqModel.Builder<>();
        //预处理
        if (mStartIndex == 0) {
            builder.setProcessServiceError(true);
        }
        builder.setRequest(request).setResponseClass(HistoryOfAdjustmentResponse.class).setServiceListener(new OnServiceListener<HistoryOfAdjustmentResponse>() {
            @Override
            public void onServiceSuccess(HistoryOfAdjustmentResponse object, String tag) {
                iHouseBidAndPriceFragmentUI.refreshComplete();
                if (object != null && object.getData() != null) {
                    if (object.getStatus() == 1) {
                        if (mStartIndex == 0) {
                            mHouseBidListAdapter.initPriceHistory(object.getData());
                        } else {
                            mHouseBidListAdapter.updatePriceHistory(object.getData());
                            mListView.onLoadMoreComplete();
                        }
                        // Notifies the UI only after a status-1 history page; the bid list has no
                        // such call.
                        iHouseBidAndPriceFragmentUI.setData();
                    }
                    if(object.getData().size() < 20) {
                        mListView.onAllLoaded();
                    }
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String tag) {
                //全局处理
                if (mStartIndex != 0) {
                    mStartIndex -= 20;
                    mListView.onLoadMoreComplete();
                }
            }
        });
        if (mStartIndex == 0) {
            LFServiceOps.loadData(builder.build(), iHouseBidAndPriceFragmentUI);
        } else {
            LFServiceOps.loadData(builder.build(), null);
        }

    }

    public void loadDataRefresh() {
        // Resets the cursor so the following loadData requests index 0 and replaces the list.
        mStartIndex = -20;
        loadData();

    }

    /**
     * 根据类型请求出价列表或调价历史
     */
    public void loadData() {
        // Without a house id nothing is sent and the cursor stays where it was.
        if (mHouseId != null) {
            if (mIsHouseBid) {//出价列表
                queryOfferPriceList(mHouseId);
            } else {
                HistoryOfAdjustment(mHouseId);
            }
        }

    }

    /**
     * 我的预约出价或者调价
     * @param mIsHouseBid
     */
    public void setIsHouseBid(boolean mIsHouseBid) {
        this.mIsHouseBid = mIsHouseBid;
    }

    /**
     * 购买房源ID
     * @param mHouseId
     */
    public void setHouseId(String mHouseId) {
        this.mHouseId = mHouseId;
    }

    /**
     * 返回房源列表适配器
     */
    public HouseBidListAdapter getHouseBidListAdapter(){
        return mHouseBidListAdapter;
    }
    /**
     * Binds the shared adapter to the list and sets its footer texts; it must run before any
     * response arrives, because both listeners call mListView.
     */
    public void setListView(BottomRefreshListView mListView){
        this.mListView = mListView;
        mListView.setAdapter(mHouseBidListAdapter);
        mListView.setPromptText(mContext.getString(R.string.all_the_data_loading));
        mListView.setLoadingText(mContext.getString(R.string.data_is_load_more));
    }
}
