/*
 * Shows the landlord's sold-out listings in a pull-to-refresh list, using views and loadData from
 * the base fragment. init sets the empty-state text and image, attaches the adapter and starts the
 * top refresh indicator. sendRefreshService sends an LdInfoRequest with type 2 and the user's
 * phone number. The success callback shows either the list or the empty layout, depending on
 * whether rows came back. Both callbacks end the refresh indicator. setUserVisibleHint schedules
 * that load 450 ms after the page becomes visible, and repeats it on later visits only while the
 * adapter was still empty at the previous check.
 */
package com.solradex.landlord.business.house.soldout;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.solradex.landlord.R;
import com.solradex.landlord.business.house.LdHouseSourceBaseFragment;
import com.solradex.landlord.business.house.adapter.LdHouseSoldOutAdapter;
import com.solradex.landlord.model.request.house.LdInfoRequest;
import com.solradex.landlord.model.response.house.LdInfoResponse;
import com.solradex.net.ops.LFUserInfoOps;

import org.androidannotations.annotations.EFragment;

/**
 * 房子已售出列表界面
 */
@EFragment(resName = "ld_fragment_housesource_layout")
public class LdHouseSoldOutFragment extends LdHouseSourceBaseFragment {

    LdHouseSoldOutAdapter mAdapter;

    /**
     * Stays true while every visible-hint check so far has found the adapter empty. Once a check
     * sees items, later visits no longer schedule a reload.
     */
    private boolean isShow = true;

    /**
     * Created on the thread that builds the fragment, so the delayed refresh runs on that thread's
     * looper.
     */
    Handler mHandler = new Handler();

    @Override
    protected void init() {
        noSoldeTextView.setText(R.string.ld_housesoldout_nosold);
        noSoldImageView.setImageResource(R.drawable.ld_nosold);
        mAdapter = new LdHouseSoldOutAdapter();
        mSwipeRefreshLayout.setAdapter(mAdapter);
        mSwipeRefreshLayout.showTopRefreshing(true);
    }

    /**
     * Load-more does nothing here, because each refresh replaces the whole list.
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
        // Type 2 is what separates this request from the trading list, which sends type 1 with the
        // same request class.
        request.setType(2);
        request.setHostMobile(LFUserInfoOps.getPhoneNumber());
        loadData(request,
                LdInfoResponse.class,
                new OnReceivedDataListener<LdInfoResponse>() {
                    @Override
                    public void onReceivedData(LdInfoResponse data) {
                        // A null list and an empty list both show the empty layout. Only a
                        // non-empty result changes the adapter, and old rows are removed first so
                        // a refresh does not append duplicates.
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
                        // Runs after every success branch, so the indicator always stops.
                        mSwipeRefreshLayout.onTopRefreshComplete();
                    }
                },
                new OnReceivedErrorListener() {
                    @Override
                    public void onReceivedError(PeonyError error) {
                        showDialog(error.getMessage());
                        // The error path also ends the refresh, so the indicator does not keep
                        // spinning after a failed request.
                        mSwipeRefreshLayout.onTopRefreshComplete();
                    }
                });
    }

    @Override
    public void onAttach(Activity activity) {
        setBackOp(null);
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before init has built the adapter. In that case nothing is
        // scheduled, and isShow keeps its value.
        if (isVisibleToUser && isShow && mAdapter != null) {
            // The count is read when the load is scheduled, not when it finishes. First visit: the
            // count is 0, so isShow stays true. Next visit after rows were loaded: isShow becomes
            // false, but this reload is still posted. No visit after that reloads.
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

}
