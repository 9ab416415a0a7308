/*
 * Displays a paged list of past deals for one estate; the presenter does the loading and this
 * fragment wires views and user actions to it. The estate id arrives in the arguments under
 * EstateId, and the presenter receives it and the list view before any load runs. The initial load
 * and bottom load-more both call loadData, while pull-to-refresh and the error layout's retry
 * first reset the list and then call loadDataRefresh. The presenter answers through the UI
 * interface: refreshComplete stops the pull spinner, showNoDataView swaps in the empty view, and
 * closeFragment shows a dialog that leaves the screen.
 */
package com.solradex.user.business.house;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.widget.BottomRefreshListView;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.pullrefresh.PullRefreshLayout;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseHistoryTurnoverFragmentUI;
import com.solradex.user.bridge.presenter.HouseHistorTurnoverFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：历史成交
 */
public class HouseHistorTurnoverFragment extends LFBaseServiceFragment implements IHouseHistoryTurnoverFragmentUI {
    public final static String TAG = HouseHistorTurnoverFragment.class.getCanonicalName();
    /**
     * Argument key under which callers put the estate id string that initValue reads.
     */
    public final static String EstateId = "EstateId";
    private LFLoadingLayout mLoadingLayout;
    private HouseHistorTurnoverFragmentPresenter mHouseHistorTurnoverFragmentPresenter;
    private BottomRefreshListView mPriceHistoryListView;
    private PullRefreshLayout mPullRefreshLayout;
    private View mViewNoData;

    /**
     * Builds the fragment with the given arguments; the bundle is expected to carry the estate id
     * under EstateId.
     */
    public static HouseHistorTurnoverFragment getIns(Bundle bundle) {
        HouseHistorTurnoverFragment houseHistorTurnoverFragment = new HouseHistorTurnoverFragment();
        houseHistorTurnoverFragment.setArguments(bundle);
        return houseHistorTurnoverFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes tied to the container are not applied to
        // the root view.
        View mView = inflater.inflate(R.layout.fragment_house_history_list_view, null, false);

        Bundle bundle = this.getArguments();
        // initValue and initControl both call into the presenter, so initPresenter must already
        // have run when this view is created.
        initValue(bundle);
        initControl(mView);
        initView(mView);
        return mView;
    }

    @Override
    protected void initLoadData() {
        mHouseHistorTurnoverFragmentPresenter.loadData();
    }

    @Override
    protected void initPresenter() {
        mHouseHistorTurnoverFragmentPresenter = new HouseHistorTurnoverFragmentPresenter(getActivity(), this);
    }

    @Override
    public void setData() {

    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<ViewServiceListener>();
        // The loading layout is the only view listener handed to the service base class.
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    private void initValue(Bundle bundle) {
        if (bundle == null) {
            // Without arguments there is no estate id, so no id is set and a dialog with the
            // load-failed text is shown instead.
            closeFragment(getString(R.string.net_loading_failed));
        } else {
            mHouseHistorTurnoverFragmentPresenter.setHouseId(bundle.getString(EstateId));
        }
    }

    private void initControl(View mView) {
        mLoadingLayout = findView(mView, R.id.ll_bidpricehistory_lfloadinglayout);
        mPriceHistoryListView = findView(mView, R.id.lv_bidpricehistory_listview);
        mPullRefreshLayout = findView(mView, R.id.sl_bidpricehistory_refreshlayout);
        mViewNoData = findView(mView, R.id.lin_history_no_data);

        mPriceHistoryListView.setOnLoadMoreListener(mLoadMoreListener);
        mPullRefreshLayout.setOnRefreshListener(mRefreshListener);
        mHouseHistorTurnoverFragmentPresenter.setListView(mPriceHistoryListView);
    }

    private void initView(View mView) {
        mLoadingLayout.setOnServiceErrorOpsListener(lfServiceErrorOpsListener);
    }

    private void showCloseDialog(String message) {
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        // Back is disabled for this dialog, and its single button sends a back press to the host
        // activity.
        dialogExchangeModelBuilder.setDialogContext(message).
                setBackAble(false).
                setSingleText(getString(R.string.know)).
                setSingleDialogFragmentCallBack(
                        new SingleDialogFragmentCallBack() {
                            @Override
                            public void onSingleBtnClick(String mDialogMessageId) {
                                getActivity().onBackPressed();
                            }
                        }).
                setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogExchangeModelBuilder.create());
    }

    @Override
    public void closeFragment(String message) {
        showCloseDialog(message);
    }

    @Override
    public void refreshComplete() {
        // Called when a load finishes so the pull-to-refresh spinner stops.
        mPullRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNoDataView() {
        // 显示暂无数据
        mLoadingLayout.setVisibility(View.GONE);
        mViewNoData.setVisibility(View.VISIBLE);
    }

    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {

        @Override
        public void onRetry() {
            // The list is reset before reloading, the same sequence the pull-to-refresh listener
            // uses.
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
                default:
                    break;
            }
        }
    };

    private BottomRefreshListView.OnLoadMoreListener mLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Reaching the bottom of the list calls the same loadData as the initial load.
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
}
