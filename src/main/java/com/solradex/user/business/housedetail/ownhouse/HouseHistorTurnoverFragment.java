/*
 * A list of past deals whose loading, paging and list filling are done by
 * HouseHistorTurnoverFragmentPresenter, while this fragment owns the views and forwards user
 * actions. The base class hooks are used as follows: initPresenter must run before onCreateView,
 * because initValue and initControl both call the presenter, and initLoadData starts the first
 * load. Pull-to-refresh and the error layout's retry both reset the list and call loadDataRefresh,
 * while scrolling to the bottom calls loadData. The presenter reports back through the
 * IHouseHistoryTurnoverFragmentUI methods at the end of the file.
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
import com.solradex.user.bridge.iui.IHouseHistoryTurnoverFragmentUI;
import com.solradex.user.bridge.presenter.HouseHistorTurnoverFragmentPresenter;
import com.solradex.widget.BottomRefreshListView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HouseHistorTurnoverFragment extends LFBaseServiceFragment implements IHouseHistoryTurnoverFragmentUI
{
    public static final String TAG = HouseHistorTurnoverFragment.class.getCanonicalName();

    /**
     * Argument key holding the estate id; its value is passed to the presenter as the house id.
     */
    public static final String EstateId = "EstateId";

    private LFLoadingLayout mLoadingLayout;
    private BottomRefreshListView mPriceHistoryListView;
    private PullRefreshLayout mPullRefreshLayout;
    private View mViewNoData;
    private HouseHistorTurnoverFragmentPresenter mHouseHistorTurnoverFragmentPresenter;

    /**
     * Factory that attaches the given bundle as arguments; HouseHistorTurnoverActivity builds the
     * fragment directly instead.
     */
    public static HouseHistorTurnoverFragment getIns(Bundle bundle){
        HouseHistorTurnoverFragment fragment = new HouseHistorTurnoverFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the root
        // view.
        View rootView = inflater.inflate(R.layout.fragment_house_history_list_view, null, false);
        Bundle bundle = getArguments();
        // Must run before the views are looked up, since a missing bundle immediately shows the
        // closing dialog.
        initValue(bundle);
        initControl(rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void initLoadData()
    {
        mHouseHistorTurnoverFragmentPresenter.loadData();
    }

    @Override
    protected void initPresenter()
    {
        mHouseHistorTurnoverFragmentPresenter = new HouseHistorTurnoverFragmentPresenter(getActivity(), this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> serviceListeners = new ArrayList<>();
        // Registers the loading layout so it can react to service calls; it is null until
        // initControl has run.
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }

    private void initValue(Bundle bundle)
    {
        /*
            获取上一页面传递过来的值
         */
        if(bundle == null)
        {
            // Without arguments there is no house id to query, so the user gets a single-button
            // dialog that leads back out of the screen.
            closeFragment(getString(R.string.net_loading_failed));
        }
        else
        {
            mHouseHistorTurnoverFragmentPresenter.setHouseId(bundle.getString(EstateId));
        }
    }

    private void initControl(View rootView)
    {
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.ll_bidpricehistory_lfloadinglayout);
        mPriceHistoryListView = (BottomRefreshListView) findView(rootView, R.id.lv_bidpricehistory_listview);
        mPullRefreshLayout = (PullRefreshLayout) findView(rootView, R.id.sl_bidpricehistory_refreshlayout);
        mViewNoData = findView(rootView, R.id.lin_history_no_data);

        mPriceHistoryListView.setOnLoadMoreListener(mLoadMoreListener);
        mPullRefreshLayout.setOnRefreshListener(mRefreshListener);
        // Hands the list view to the presenter, which is then responsible for filling and paging
        // it.
        mHouseHistorTurnoverFragmentPresenter.setListView(mPriceHistoryListView);
    }

    private void initView(View rootView) {
        mLoadingLayout.setOnServiceErrorOpsListener(lfServiceErrorOpsListener);
    }

    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            // Clearing the list's paging state before a full reload keeps a retry from appending
            // to stale rows; the pull-to-refresh listener uses the same two steps.
            mPriceHistoryListView.resetAll();
            mHouseHistorTurnoverFragmentPresenter.loadDataRefresh();
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    };

    private BottomRefreshListView.OnLoadMoreListener mLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener()
    {
        @Override
        public void onLoadMore() {
            // Uses the same loadData call as the first load, leaving the choice of page to the
            // presenter.
            mHouseHistorTurnoverFragmentPresenter.loadData();
        }
    };

    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPriceHistoryListView.resetAll();
            mHouseHistorTurnoverFragmentPresenter.loadDataRefresh();
        }
    };

    private void showCloseDialog(String message){
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        // The dialog cannot be dismissed with back or by touching outside, so its single button is
        // the only way out, and that button leaves the screen.
        builder.setDialogContext(message).setBackAble(false).setSingleText(getString(R.string.know))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String dialogTag) {
                        getActivity().onBackPressed();
                    }
                }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    @Override
    public void closeFragment(String message) {
        showCloseDialog(message);
    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshComplete() {
        // Stops the pull-to-refresh spinner once the presenter finishes a refresh.
        mPullRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNoDataView() {
        mLoadingLayout.setVisibility(View.GONE);
        // Hides the loading layout together with its error and retry views, leaving only the
        // empty-state view.
        mViewNoData.setVisibility(View.VISIBLE);
    }
}
