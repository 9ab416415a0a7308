/*
 * A pull-to-refresh, load-more list of past transactions for one estate, where the presenter does
 * the loading and the fragment wires views and events to it. onCreateView gives the presenter the
 * estate id and the list view. Pull refresh and error retry both reset the list before calling
 * loadDataRefresh, while load-more calls loadData. The presenter reports back through the UI
 * interface: refreshComplete stops the spinner, showNoDataView swaps in the empty view, and
 * closeFragment shows a dialog that backs out.
 */
package com.solradex.user.business.detail.ownhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.AnalyticsValue;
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

/**
 * 历史成交列表
 */
public class HouseHistorTurnoverFragment extends LFBaseServiceFragment implements IHouseHistoryTurnoverFragmentUI{

    /**
     * The activity adds the fragment under this tag.
     */
    public final static String TAG = HouseHistorTurnoverFragment.class.getCanonicalName();
    /**
     * The argument key under which the estate id is read from the bundle.
     */
    public final static String EstateId = "EstateId";

    private BottomRefreshListView mPriceHistoryListView;
    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mPullRefreshLayout;

    private HouseHistorTurnoverFragmentPresenter presenter;
    private View mViewNoData;

    /**
     * Builds a fragment that carries the given bundle as its arguments, which initValue reads in
     * onCreateView.
     */
    public static HouseHistorTurnoverFragment getIns(Bundle bundle){
        HouseHistorTurnoverFragment houseHistorTurnoverFragment = new HouseHistorTurnoverFragment();
        houseHistorTurnoverFragment.setArguments(bundle);
        return houseHistorTurnoverFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the framework attaches it to the container.
        View rootView = inflater.inflate(R.layout.fragment_house_history_list_view, null, false);

        Bundle bundle = getArguments();
        // Order matters: initValue needs presenter from initPresenter, and initView uses
        // mLoadingLayout, which initControl assigns.
        initValue(bundle);
        initControl(rootView);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports the page with the estate id that initValue passed to the presenter.
        AnalyticsOps.setPageName(this, "1089", new AnalyticsValue().put("estate_id", presenter.getSubEstateId()));
    }

    @Override
    protected void initLoadData() {
        // Loads the first page through the same loadData call that load-more uses.
        presenter.loadData();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only listener returned, so it alone reacts to this fragment's
        // service calls.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    protected void initPresenter() {
        presenter = new HouseHistorTurnoverFragmentPresenter(getActivity(), this);
    }

    private void initValue(Bundle bundle) {
        // With no arguments the close dialog appears. Otherwise the id is passed on, and it is
        // null if the EstateId key is absent.
        if (null == bundle){
            closeFragment(getString(R.string.net_loading_failed));
        }else{
            presenter.setHouseId(bundle.getString(EstateId));
        }
    }

    private void initControl(View rootView) {
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.ll_bidpricehistory_lfloadinglayout);
        mPriceHistoryListView = (BottomRefreshListView) findView(rootView, R.id.lv_bidpricehistory_listview);
        mPullRefreshLayout = (PullRefreshLayout) findView(rootView, R.id.sl_bidpricehistory_refreshlayout);
        mViewNoData = findView(rootView, R.id.lin_history_no_data);

        mPriceHistoryListView.setOnLoadMoreListener(mLoadMoreListener);
        mPullRefreshLayout.setOnRefreshListener(mRefreshListener);

        // The presenter holds the list view, and the fragment never sets an adapter on it itself.
        presenter.setListView(mPriceHistoryListView);
    }

    private void initView(View rootView) {
        mLoadingLayout.setOnServiceErrorOpsListener(lfServiceErrorOpsListener);
    }

    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            // Retry follows the same reset-then-refresh order as pull-to-refresh.
            mPriceHistoryListView.resetAll();
            presenter.loadDataRefresh();
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }

    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            v.getId();
        }
    };

    /*---------------------------------- visit server -------------------------------------------------*/
    private BottomRefreshListView.OnLoadMoreListener mLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Reaching the list bottom requests more rows without resetting, unlike refresh and
            // retry.
            presenter.loadData();
        }
    };

    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // resetAll runs before loadDataRefresh so the list starts again from its first page.
            mPriceHistoryListView.resetAll();
            presenter.loadDataRefresh();
        }
    };

    /*---------------------------------- processing data -------------------------------------------------*/

    @Override
    public void setData() {

    }

    @Override
    public void refreshComplete() {
        // The presenter calls this when a refresh finishes, to stop the pull-to-refresh spinner.
        mPullRefreshLayout.setRefreshing(false);
    }


    /**
     * 关闭页面
     */
    private void showCloseDialog(String msg){

        // The dialog has a single button labelled with the know string, and pressing it runs
        // onBackPressed to leave the screen.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE,"");
        builder.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText(getString(R.string.know))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String s) {
                        getActivity().onBackPressed();
                    }
                })
                .setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    @Override
    public void closeFragment(String msg) {
        // Nothing closes at once; the page is left only when the user presses the dialog's button.
        showCloseDialog(msg);
    }

    @Override
    public void showNoDataView() {

        // Hides the loading layout so that the empty view is what the user sees.
        mLoadingLayout.setVisibility(View.GONE);
        mViewNoData.setVisibility(View.VISIBLE);
    }
}
