/*
 * Shows the houses in one residential compound. PlotHouseListFragmentPresenter loads them for the
 * id and coordinate taken from the fragment's arguments. onCreateView reads those arguments.
 * initViews then wires pull-to-refresh, load-more and the loading layout's retry and back actions,
 * gives the list view to the presenter and starts the first load. The UI interface methods show
 * the empty view, stop the refresh spinner and return the stored coordinate.
 */
package com.solradex.user.business.detail.ownhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.solradex.base.model.Coordinate;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseListForMapFragmentUI;
import com.solradex.user.bridge.presenter.PlotHouseListFragmentPresenter;
import com.solradex.widget.BottomRefreshListView;
import com.solradex.widget.animation.TranslateEffect;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 同小区房源列表
 *
 */
public class PlotHouseListFragment extends LFBaseServiceFragment implements IHouseListForMapFragmentUI {

    public final static String TAG = PlotHouseListFragment.class.getCanonicalName();

    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mSwipeLayout;
    private BottomRefreshListView mListView;

    /**
     * Read from the "id" argument; used for the first load and for retry.
     */
    private String eId;
    private Coordinate currCoordinate;

    /**
     * -1 means no item is playing; getCurVideoIndex returns this value.
     */
    private int mCurrPos = -1;   //当前播放的item position
    private View mCurrPlayItemView;  //当前播放item view
    private boolean isResetCurrItemView = true; //是否要更新操作的item view引用
    private FrameLayout.LayoutParams layoutParams;
    private int mTitleBarHeight = 0;
    private PlotHouseListFragmentPresenter plotHouseListFragmentPresenter;

    private int mTopMargin = 0;

    /**
     * A null bundle leaves the arguments unset, but onCreateView needs arguments holding "id" and
     * "Coordinate".
     */
    public static PlotHouseListFragment getIns(Bundle bundle) {
        PlotHouseListFragment fragment = new PlotHouseListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * initViews calls this presenter, so it must exist before onCreateView runs.
     */
    @Override
    protected void initPresenter() {
        plotHouseListFragmentPresenter = new PlotHouseListFragmentPresenter(getActivity(),this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent and returned to the framework as the fragment's
        // view.
        View mView = inflater.inflate(R.layout.house_list_map, null);
        eId = this.getArguments().getString("id");
        currCoordinate = (Coordinate) this.getArguments().getSerializable("Coordinate");
        initViews(mView);
        return mView;
    }

    private void initViews(View mView) {
        mTitleBarHeight = LFUiOps.dip2px(44);

        mLoadingLayout = (LFLoadingLayout) findView(mView, R.id.ll_houselistmap_lfloadinglayout);
        mSwipeLayout = (PullRefreshLayout) mView.findViewById(R.id.sl_houseofhouselist_refreshlayout);
        mSwipeLayout.setOnRefreshListener(mRefreshListener);
        mListView = (BottomRefreshListView) mView.findViewById(R.id.lv_houseofhouselist_listview);
        mListView.setOnLoadMoreListener(mLoadMoreListener);
        mListView.setOnScrollListener(onScrollListener);
        mListView.setTransitionEffect(new TranslateEffect());
        // The presenter gets the list view before the first load is started at the end of
        // initViews.
        plotHouseListFragmentPresenter.setListView(mListView);
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                // Retry clears the list's state and reloads by id. A pull refresh calls
                // refreshList without an id.
                mListView.resetAll();
                plotHouseListFragmentPresenter.loadDataRefresh(eId);
            }

            @Override
            public void onBack() {
                getActivity().onBackPressed();
            }
        });
        // Starts the first load once every listener is in place.
        plotHouseListFragmentPresenter.loadData(eId);
    }

    /**
     * 提示框
     * @param type
     * @param msg
     */
    public void showDialog(DialogType type, String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(type, "");
        dialogExchangeModelBuilder.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText(getString(R.string.know))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String type) {
                        getActivity().onBackPressed();
                    }
                }).setSpaceAble(false);
        // The dialog is shown with the child fragment manager, which ties it to this fragment.
        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogExchangeModelBuilder.create());
    }

    @Override
    public void showNoDataView() {
        mLoadingLayout.showNoDataView();
    }

    private BottomRefreshListView.OnLoadMoreListener mLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            plotHouseListFragmentPresenter.onLoadMore();
        }
    };


    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The list is reset before the presenter refreshes, so the refreshed data starts from
            // a clean load-more state.
            mListView.resetAll();
            plotHouseListFragmentPresenter.refreshList();
        }

        @Override
        public void onScroll(float offsetY) {

        }
    };


    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

        }
    };


    /**
     * Returns the Coordinate argument as read in onCreateView; it is null if that argument was
     * absent.
     */
    @Override
    public Coordinate getCurrPosition() {
        return currCoordinate;
    }

    @Override
    public void refreshComplete() {
        // Stops the pull-to-refresh spinner once the refresh has finished.
        mSwipeLayout.setRefreshing(false);
    }

    public int getCurVideoIndex() {
        return mCurrPos;
    }

}
