/*
 * Shows an agent's details and a paged list of house records, with pull-to-refresh and load-more.
 * The fragment forwards loads and clicks to NewRecordListFragPresenter and gets results back
 * through the INewRecordListFragUI callbacks. Those callbacks update NewRecordListAdapter and the
 * two flags the paginator polls. mIsOnLoading holds off further load-more calls while a request
 * runs, and mHasAllLoad stops them once the last page is in or a load fails. The agent id comes
 * from the fragment arguments, and a comment event makes the next resume update the header's
 * comment status.
 */
package com.solradex.user.business.record;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.base.component.businessview.record.AgentDetailView;
import com.solradex.base.component.businessview.record.NewRecordHouseView;
import com.solradex.base.component.event.MyEvent;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;
import com.solradex.base.model.record.NewRecordHouseModel;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewRecordListFragUI;
import com.solradex.user.bridge.presenter.NewRecordListFragPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewRecordListFragment extends LFBaseServiceFragment implements INewRecordListFragUI{
    public static final String TAG = NewRecordListFragment.class.getCanonicalName();

    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private NewRecordListAdapter mAdapter;

    private Paginate mPaginate;
    private boolean mCommentAgentSucceed = false;
    /**
     * Both flags start true, so the paginator asks for nothing until the first load reports back
     * through loadListRecordSucceed or loadServiceDataFailed.
     */
    private boolean mIsOnLoading = true;
    private boolean mHasAllLoad = true;
    private NewRecordListFragPresenter mPresenter;

    public static NewRecordListFragment getIns(Bundle bundle) {
        NewRecordListFragment newRecordListFragment = new NewRecordListFragment();
        newRecordListFragment.setArguments(bundle);
        return newRecordListFragment;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new NewRecordListFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        mPresenter.loadNewRecordListData(false);
    }

    @Override
    public void onDestroyView() {
        mPaginate.unbind();
        super.onDestroyView();
    }

    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {

        @Override
        public void onLoadMore() {
            // Set before the request so the paginator does not fire again while this page loads.
            mIsOnLoading = true;
            mPresenter.loadMoreList();
        }

        @Override
        public boolean isLoading() {
            return mIsOnLoading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return mHasAllLoad;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle  = getArguments();
        if(bundle !=null){
            // mPresenter is dereferenced here, so initPresenter must already have created it. A
            // missing key gives 0.
            mPresenter.setAgentId(bundle.getLong("com.solradex.ua.KEY_AGENT_ID"));
        }
    }

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            super.onRefresh();
            mIsOnLoading = true;
            // Refreshing reopens paging, which a failure or the last page may have closed.
            mHasAllLoad = false;
            mPresenter.refreshList();
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorListener = new LFLoadingLayout.LFServiceErrorOpsListener(){
        @Override
        public void onBack() {
            super.onBack();
            getActivity().onBackPressed();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            mLoadingLayout.showProgress();
            mPresenter.loadNewRecordListData(false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The flag set by onEvent is cleared here, so the header update with status 2 runs on the
        // first resume after a comment event and not again.
        if (mCommentAgentSucceed) {
            mCommentAgentSucceed = false;
            mAdapter.updateAgentCommentStatus(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.frag_new_record_list, null);

        initViews(view);
        setViewsData();
        setEventBusEnable(true);
        return view;
    }

    private void initViews(View view){
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.id_loading_layout);
        mRefreshLayout = (PullRefreshLayout) findView(view, R.id.id_pull_refresh_layout);
        mRecyclerView = (RecyclerView) findView(view, R.id.rl_recycler_view);
    }

    private void setViewsData(){
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorListener);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        setRecyclerView();
    }

    private void setRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecordItemDecoration());
        mAdapter = new NewRecordListAdapter(getActivity());
        mAdapter.setHouseViewClickListener(mHouseViewOnClickListener);
        mAdapter.setAgentViewClickListener(mAgentViewClickListener);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more fires through the callbacks when the list comes within 2 items of its end, and
        // a loading row is appended while isLoading reports true.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public void loadListRecordSucceed(List<NewRecordHouseModel> listData, boolean hasAllLoad) {
        mRefreshLayout.setRefreshing(false);
        // Clearing mIsOnLoading lets the paginator ask again, and hasAllLoad from the presenter
        // decides whether it may. Each success rebinds the header and list from the presenter's
        // current agent model and comment permit.
        mIsOnLoading = false;
        mHasAllLoad = hasAllLoad;
        mAdapter.updateListViews(mPresenter.getAgentModel(), mPresenter.getCommentPermit(), listData);
    }

    @Override
    public void loadServiceDataFailed(String msg) {
        mIsOnLoading = false;
        // A failure closes paging until a pull-to-refresh reopens it. An empty or null message
        // shows no toast.
        mHasAllLoad = true;
        mRefreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(msg)){
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hasRemindFirstItem(boolean hasRemind) {
        // Sets RESULT_OK on the hosting activity only when the presenter reports a remind on the
        // first item; otherwise the result is left alone.
        if (hasRemind){
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void updateListView(List<NewRecordHouseModel> listData) {
        // Replaces only the rows, leaving the header's agent model and comment permit in place.
        mAdapter.updateListViews(listData);
    }

    public void onEvent(MyEvent.CommentAgentEvent event){
        mCommentAgentSucceed = true;
    }

    private AgentDetailView.AgentViewClickListener mAgentViewClickListener = new AgentDetailView.AgentViewClickListener() {
        @Override
        public void onClick(AgentDetailView.CLICK_TYPE clickType) {
            mPresenter.processAgentViewOnClick(clickType);
        }
    };

    private NewRecordHouseView.OnViewClickCallBack mHouseViewOnClickListener = new NewRecordHouseView.OnViewClickCallBack() {
        @Override
        public void onClick(NewRecordHouseView.CLICK_TYPE clickType, NewRecordHouseModel houseModel) {
            mPresenter.processHouseOnClick(clickType, houseModel);
        }
    };

    class RecordItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Adapter position 1 is the first house row, and only that row gets a 5dp top gap
            // below the header.
            int itemPosition = parent.getChildAdapterPosition(view);

            if (itemPosition == 1) {
                outRect.set(0, LFUiOps.dip2px(5), 0, 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // For the attached child at index 1, the 5dp band just above its top edge is painted
            // white across the list's width inside its padding.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView rv = new RecyclerView(parent.getContext());
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();

                int top = child.getTop() + params.topMargin;

                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.white));
                if (i == 1) {
                    c.drawRect(left, top - LFUiOps.dip2px(5), right, top, paint);
                }
            }
        }
    }

}
