/*
 * Shows the landlord's listings that are in trading, in a pull-to-refresh list built from the base
 * fragment's views and loadData. The request carries type 1 and the user's phone number. The reply
 * either fills the adapter or shows the empty layout, and both callbacks stop the top refresh
 * indicator. Becoming visible schedules a refresh 450 ms later. Visits keep doing so only while
 * the adapter was empty at the previous check. On destroy, any refresh still pending on the
 * handler is dropped.
 */
package com.solradex.landlord.business.house.trading;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.solradex.landlord.R;
import com.solradex.landlord.business.house.LdHouseSourceBaseFragment;
import com.solradex.landlord.business.house.adapter.LdHouseTradingAdapter;
import com.solradex.landlord.model.request.house.LdInfoRequest;
import com.solradex.landlord.model.response.house.LdInfoResponse;
import com.solradex.net.ops.LFUserInfoOps;

import org.androidannotations.annotations.EFragment;

/**
 * 交易中房源列表
 */
@EFragment(resName = "ld_fragment_housesource_layout")
public class LdHouseTradingFragemt extends LdHouseSourceBaseFragment {

    LdHouseTradingAdapter mAdapter;

    /**
     * True until a visible-hint check finds items in the adapter. After that, showing the page
     * again does not reload it.
     */
    private boolean isShow = true;

    Handler mHandler = new Handler();

    @Override
    protected void init() {
        noSoldImageView.setBackgroundResource(R.drawable.ld_nosold);
        noSoldeTextView.setText(R.string.ld_housetradding_nosold);
        mAdapter = new LdHouseTradingAdapter();
        mSwipeRefreshLayout.setAdapter(mAdapter);
        mSwipeRefreshLayout.showTopRefreshing(true);
    }

    /**
     * Empty because the single refresh request returns the complete list, so there is no paging.
     */
    @Override
    protected void sendLoadingMoreService() {

    }

    @Override
    protected void sendRefreshService() {
        getDataRequest();
    }

    private void getDataRequest() {
        mAdapter.setmRefreshType(1);
        LdInfoRequest request = new LdInfoRequest();
        // Type 1 requests the trading set; the sold-out fragment sends type 2 with the same
        // request class.
        request.setType(1);
        request.setHostMobile(LFUserInfoOps.getPhoneNumber());
        loadData(request,
                LdInfoResponse.class,
                new OnReceivedDataListener<LdInfoResponse>() {
                    @Override
                    public void onReceivedData(LdInfoResponse data) {
                        // Null and empty results both hide the list and show the empty layout. A
                        // non-empty result clears the adapter before inserting, so repeated
                        // refreshes never stack rows.
                        if (data.data != null) {
                            if (data.data.size() == 0) {
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                mNoSoldLayout.setVisibility(View.VISIBLE);
                            } else {
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                mNoSoldLayout.setVisibility(View.GONE);
                                mAdapter.removeData();
                                mAdapter.insertData(data.data);
                            }
                        } else {
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            mNoSoldLayout.setVisibility(View.VISIBLE);
                        }
                        mSwipeRefreshLayout.onTopRefreshComplete();
                    }
                },
                new OnReceivedErrorListener() {
                    @Override
                    public void onReceivedError(PeonyError error) {
                        // On failure the message is shown in a dialog, and the indicator still
                        // completes so the list is not left refreshing.
                        showDialog(error.getMessage());
                        mSwipeRefreshLayout.onTopRefreshComplete();
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The adapter is null until init runs, and the hint can come earlier. In that case no load
        // is posted, and isShow remains true for the next visit.
        if (isVisibleToUser && isShow && mAdapter != null) {
            // Evaluated before the delayed load runs. An empty adapter keeps isShow true for the
            // next visit. A filled adapter sets it false, although this visit's reload is still
            // posted.
            isShow = mAdapter.getItemCount() == 0;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendRefreshService();
                    mSwipeRefreshLayout.onAllLoaded();
                }
            }, 450);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Activity activity) {
        setBackOp(null);
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the delayed refresh if the fragment is destroyed within the 450 ms window, so
        // the runnable cannot touch views afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }
}
