/*
 * Displays the bid or price history of one house, loaded in pages by a presenter. onCreateView
 * passes the argument values (house id and the isHouseBid flag) and the list view to the
 * presenter, so the presenter must already exist from initPresenter. Reaching the bottom of the
 * list asks for more data, while pull-to-refresh and the error view's retry both reset the list
 * and reload from the start. The loading layout is the only service listener, and a missing
 * argument bundle ends in a blocking dialog that leaves the screen.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseBidAndPriceFragmentUI;
import com.solradex.user.bridge.presenter.HouseBidAndPriceHistoryFragmentPresenter;
import com.solradex.widget.BottomRefreshListView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看价格历史
 */
public class HouseBidAndPriceHistoryFragment extends LFBaseServiceFragment implements IHouseBidAndPriceFragmentUI {
    /**
     * Canonical class name, used as the fragment-manager tag when the activity attaches this
     * fragment.
     */
    public final static String TAG = HouseBidAndPriceHistoryFragment.class.getCanonicalName();
    private BottomRefreshListView mPriceHistoryListView;
    private PullRefreshLayout mPullRefreshLayout;
    private LFLoadingLayout mLoadingLayout;
    private HouseBidAndPriceHistoryFragmentPresenter mHouseBidAndPriceHistoryFragmentPresenter;
    
    

    /**
     * Builds an instance that carries the given bundle as its arguments, which holds the same keys
     * onCreateView later reads.
     */
    public static HouseBidAndPriceHistoryFragment getIns(Bundle bundle) {
        HouseBidAndPriceHistoryFragment fragment = new HouseBidAndPriceHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_basic_house_list_view, null, false);
        // With a null bundle the close dialog is shown but inflation continues, so the view is
        // still wired and returned.
        Bundle bundle = getArguments();
        //初始化控件
        initValue(bundle);
        initControl(view);
        initView(view);
        return view;
    }

    @Override
    public void setData() {

    }

    @Override
    public void closeFragment(String message) {
        showCloseDialog(message);
    }

    @Override
    public void refreshComplete() {
        // Stops the pull-to-refresh spinner once the presenter reports that a refresh has ended.
        mPullRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initLoadData() {
        mHouseBidAndPriceHistoryFragmentPresenter.loadData();
    }

    @Override
    protected void initPresenter() {
        mHouseBidAndPriceHistoryFragmentPresenter = new HouseBidAndPriceHistoryFragmentPresenter(getActivity(), this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the loading layout is registered, so it alone is notified by the service layer.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<ViewServiceListener>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    private void initValue(Bundle bundle) {
        if (bundle == null)
            closeFragment(getString(R.string.net_loading_failed));
        else {
            // Missing keys give a null house id and false for isHouseBid.
            mHouseBidAndPriceHistoryFragmentPresenter.setHouseId(bundle.getString("houseId"));
            mHouseBidAndPriceHistoryFragmentPresenter.setIsHouseBid(bundle.getBoolean("isHouseBid"));
        }
    }

    private void initControl(View view) {
        mLoadingLayout = findView(view, R.id.ll_bidpricehistory_lfloadinglayout);
        mPriceHistoryListView = findView(view, R.id.lv_bidpricehistory_listview);
        mPullRefreshLayout = findView(view, R.id.sl_bidpricehistory_refreshlayout);
        mPriceHistoryListView.setOnLoadMoreListener(mLoadMoreListener);
        mPullRefreshLayout.setOnRefreshListener(mRefreshListener);
        // Must follow the findView calls so the presenter receives the inflated list view rather
        // than null.
        mHouseBidAndPriceHistoryFragmentPresenter.setListView(mPriceHistoryListView);
    }

    private void initView(View view) {
        mLoadingLayout.setOnServiceErrorOpsListener(lfServiceErrorOpsListener);
    }
    

    private BottomRefreshListView.OnLoadMoreListener mLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Fires when the list reaches its bottom. It uses plain loadData, without the list
            // reset that refresh performs.
            mHouseBidAndPriceHistoryFragmentPresenter.loadData();
        }
    };

    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The list is reset before the refresh load, the same order the error view's retry
            // path uses.
            mPriceHistoryListView.resetAll();
            mHouseBidAndPriceHistoryFragmentPresenter.loadDataRefresh();
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            mPriceHistoryListView.resetAll();
            mHouseBidAndPriceHistoryFragmentPresenter.loadDataRefresh();
        }

        @Override
        public void onBack() {
            // Leaving from the error view goes back through the host activity.
            getActivity().onBackPressed();
        }
    };

    private void showCloseDialog(String message) {
        // Builds a single-button dialog with an empty tag. Back is disabled, so the only way out
        // is the button, which sends the activity back.
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new
                DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.SINGLE, "");
        dialogExchangeModelBuilder.setDialogContext(message).setBackAble(false).setSingleText(getString(R.string.know))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        getActivity().onBackPressed();
                    }
                }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogExchangeModelBuilder.create());
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }

        }
    };
}
