/*
 * Shows the bid records for one house in a list that refreshes from the top and loads more from
 * the bottom, and lets the landlord phone the agent tied to a bid. afterView reads the house id
 * from the fragment arguments, attaches the adapter and its call callback, and starts the first
 * page load. Top refresh and load-more both send LdOfferRecordRequest pages of ten; they differ
 * only in offset and in whether the adapter is cleared first. Tapping a row's agent action opens a
 * confirm dialog, then callAngent asks the server for a number and dials it. mHousId and mAdapter
 * are the state that every request reads.
 */
package com.solradex.landlord.business.house.selling;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.solradex.tool.SystemUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdLoadingLayout;
import com.solradex.landlord.model.LdHouseBidDetailEntity;
import com.solradex.landlord.model.request.house.LdHouseCallRequest;
import com.solradex.landlord.model.request.house.LdOfferRecordRequest;
import com.solradex.landlord.model.response.house.LdHouseCallResponse;
import com.solradex.landlord.model.response.house.LdOfferRecordResponse;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.recycleview.LdBottomRefreshRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * @描述: 出价记录
 */
@EFragment(resName = "ld_fragment_offerdetail_layout")
public class LdOfferRecordFragment extends LdBaseFragment {

    /**
     * Notice line above the list with the highest bid and highest deposit; hidden when a refresh
     * fails or returns no data.
     */
    @ViewById(resName = "ld_notice_tv")
    TextView mNoticTextView;
    @ViewById(resName = "ld_offerrecord_lr")
    LdBottomRefreshRecyclerView mSwipeRefreshLayout;
    private LdOfferRecordAdapter mAdapter;
    /**
     * Stays -1 when no arguments bundle is given, and requests then go out with -1 as the house
     * id.
     */
    private int mHousId = -1;

    @AfterViews
    public void afterView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When a bundle is present it must hold an Integer under this key, because the cast
            // unboxes the value into an int field.
            mHousId = (Integer) bundle.get("sellhoueid");
        }
        mAdapter = new LdOfferRecordAdapter();
        // callAngent is a field initialised when the fragment is constructed, so it is already
        // non-null here.
        mAdapter.setCallAngentListener(callAngent);
        mSwipeRefreshLayout.setAdapter(mAdapter);
        // The request is sent before the spinner is shown; both refresh callbacks end the spinner
        // through onTopRefreshComplete.
        sendRefreshService();
        mSwipeRefreshLayout.showTopRefreshing(true);
        mSwipeRefreshLayout.setOnBottomRecyclerRefresh(new LdBottomRefreshRecyclerView.OnBottomRecyclerRefresh() {

            @Override
            public void onTopRefresh() {
                sendRefreshService();
            }

            @Override
            public void onLoadingMore() {
                sendLoadingMoreService();
            }
        });
    }

    /**
     * @函数名: sendRefreshService
     * @功能描述: 请求下拉刷新
     * @参数: void
     */
    private void sendRefreshService() {
        LdOfferRecordRequest recordRequest = new LdOfferRecordRequest();
        recordRequest.setHouseId(mHousId);
        // Offset 0 restarts from the first record, and the page size matches the load-more
        // request.
        recordRequest.setOffset(0);
        recordRequest.setPageSize(10);
        loadData(recordRequest, LdOfferRecordResponse.class,
                new OnReceivedDataListener<LdOfferRecordResponse>() {

                    @Override
                    public void onReceivedData(LdOfferRecordResponse response) {
                        if (response.succeeded()) {
                            if (response.data != null) {
                                // Bid price is shown in units of 万 and deposit in 元, using each
                                // value's toString.
                                mNoticTextView.setText("最高出价：" + response.data.maxBidPrice.toString()
                                        + "万，最高意向金：" + response.data.maxDeposit.toString() + "元");
                                mNoticTextView.setVisibility(View.VISIBLE);
                                if (response.data.bidModel != null) {
                                    // The old rows are cleared before inserting, so a refresh
                                    // replaces the list rather than appending to it; if bidModel
                                    // is null the old rows stay.
                                    mAdapter.removeData();
                                    mAdapter.insertData(response.data.bidModel);
                                }
                            } else {
                                mNoticTextView.setVisibility(View.GONE);
                            }

                        } else {
                            mNoticTextView.setVisibility(View.GONE);
                            // On a server-side failure the response message is shown in a dialog
                            // and the notice is hidden.
                            showDialog(response.getMessage());
                        }
                        // Runs on every success-callback branch, so the top spinner always stops.
                        mSwipeRefreshLayout.onTopRefreshComplete();
                    }
                }, new OnReceivedErrorListener() {

                    @Override
                    public void onReceivedError(PeonyError error) {
                        showDialog(getVolleyErrorMessage(error));
                        mNoticTextView.setVisibility(View.GONE);
                        mSwipeRefreshLayout.onTopRefreshComplete();
                    }
                });
    }

    /**
     * @函数名: sendLoadingMoreService
     * @功能描述: 加载更多请求
     * @参数: void
     */
    private void sendLoadingMoreService() {
        LdOfferRecordRequest recordRequest = new LdOfferRecordRequest();
        recordRequest.setHouseId(mHousId);
        // The offset is the number of rows already shown, e.g. after two full pages of 10 the
        // offset is 20 and the server returns records from the 21st onward.
        recordRequest.setOffset(mAdapter.getItemCount());
        recordRequest.setPageSize(10);
        loadData(recordRequest, LdOfferRecordResponse.class,
                new OnReceivedDataListener<LdOfferRecordResponse>() {

                    @Override
                    public void onReceivedData(LdOfferRecordResponse response) {
                        if (response.succeeded()) {
                            if (response.data != null && response.data.bidModel != null
                                    && response.data.bidModel.size() > 0) {
                                // Rows are appended only for a non-empty page; a failed response
                                // ends loading without any dialog.
                                mAdapter.insertData(response.data.bidModel);
                            }
                        }
                        mSwipeRefreshLayout.onLoadingMoreComplete();
                    }
                }, new OnReceivedErrorListener() {
                    @Override
                    public void onReceivedError(PeonyError error) {
                        showDialog(getVolleyErrorMessage(error));
                        mSwipeRefreshLayout.onLoadingMoreComplete();
                    }
                });
    }

    /**
     * The adapter calls this with a row position, which indexes the adapter's own data list to
     * find the bid entity.
     */
    private LdOfferRecordAdapter.CallAngent callAngent = new LdOfferRecordAdapter.CallAngent() {

        @Override
        public void callAngentClick(int position) {
            final LdHouseBidDetailEntity entity = mAdapter.getDatas().get(position);
            showDialog("联系此用户的专属经纪人:" + entity.getAgentName() + "?", "马上联系",
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The entity's id is passed as the userId argument, together with its
                            // house and guest ids.
                            callAngent(entity.getHouseId(), entity.getId(), entity.getGuestId());
                        }
                    });

        }
    };

    /**
     * 联系用户经纪人
     */
    public void callAngent(int houseId, int userId, int gustId) {
        // A transparent loading overlay covers ld_offerdetail_layout and is handed to loadData for
        // the length of the call request.
        LdLoadingLayout loadingLayout = new LdLoadingLayout(getActivity(),
                R.id.ld_offerdetail_layout, R.layout.ld_loading_layout_transparent, 0);
        LdHouseCallRequest houseCallRequest = new LdHouseCallRequest();
        houseCallRequest.setHouseId(houseId);
        houseCallRequest.setUserId(userId);
        houseCallRequest.setGuestId(gustId);
        // The logged-in user's phone number comes from LFUserInfoOps.
        houseCallRequest.setUserMobile(LFUserInfoOps.getPhoneNumber());
        loadData(houseCallRequest, LdHouseCallResponse.class,
                new OnReceivedDataListener<LdHouseCallResponse>() {

                    @Override
                    public void onReceivedData(LdHouseCallResponse response) {
                        if (response.succeeded() && response.data != null) {
                            // Dials the number the server returned; otherwise the server message
                            // is shown.
                            SystemUtil.callPhone(getActivity(), response.data.tel);
                        } else {
                            showDialog(response.getMessage());
                        }
                    }
                }, new OnReceivedErrorListener() {

                    @Override
                    public void onReceivedError(PeonyError error) {
                        showDialog(getVolleyErrorMessage(error));
                    }
                }, loadingLayout);
    }
}
