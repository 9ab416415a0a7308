/*
 * Shows the user's new house browsing history as a paged, pull-to-refresh RecyclerView driven by
 * NewRecordFragPresenter. The presenter loads pages and reports back through the INewRecordFragUI
 * callbacks. These clear the loading flag, stop the refresh spinner and switch between the list
 * and the blank layout. mIsOnLoading and mHasAllLoad are shared by those callbacks, the refresh
 * and retry handlers and the Paginate callbacks, which read them to decide whether to request
 * another page. The views and the adapter are created in onCreateView, so initLoadData works only
 * after that and after initPresenter.
 */
package com.solradex.user.business.mine.record;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewRecordFragUI;
import com.solradex.user.bridge.presenter.NewRecordFragPresenter;
import com.solradex.user.business.mine.record.usercase.bizmodel.NewRecordBizModel;
import com.solradex.user.business.mine.record.widget.NewRecordItemView;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录
 * 新房浏览记录
 */
public class NewRecordFragment extends LFBaseServiceFragment implements INewRecordFragUI {

    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LFBlankLayout mBlankLayout;
    private NewRecordFragPresenter mPresenter;

    private NewRecordAdapter mAdapter;
    private Paginate mPaginate;
    /**
     * Starts true so the paginator does not ask for more before the first load reports back.
     */
    private boolean mIsOnLoading = true;
    /**
     * Returned from hasLoadedAllItems. Pull-to-refresh and retry reset it to false, and an error
     * sets it to true.
     */
    private boolean mHasAllLoad = false;

    public static NewRecordFragment getIns( Bundle bundle ){
        NewRecordFragment fragment = new NewRecordFragment();
        fragment.setArguments( bundle );
        return fragment;
    }

    /**
     * 加载列表完成
     */
    @Override
    public void loadRecordListSucceed( List<NewRecordBizModel> listData ) {
        // listData must not be null. An empty result shows the blank layout and leaves the
        // adapter's current rows untouched. Otherwise the adapter takes this list as its data.
        mIsOnLoading = false;
        setRefreshing( false );
        if ( listData.size() == 0 ) {
            showLayout( SHOW_TYPE.BLANK );
        } else {
            showLayout( SHOW_TYPE.CONTENT );
            mAdapter.updateView( listData );
        }
    }

    @Override
    public void loadRecordListSucceed( List<NewRecordBizModel> listData, boolean isHasNext ) {
        // Stored before delegating, so the next paginator check already sees it.
        mHasAllLoad = isHasNext;
        loadRecordListSucceed( listData );
    }

    @Override
    public void onErrorService( String errorMsg ) {
        mIsOnLoading = false;
        // Makes hasLoadedAllItems report true until refresh or retry resets it.
        mHasAllLoad = true;
        setRefreshing( false );
        // A null or empty message shows no toast.
        if ( errorMsg != null && !errorMsg.isEmpty() ) {
            ToastUtil.show( getActivity(), errorMsg );
        }
    }

    @Override
    public void showToast( String msg ) {
        if ( msg != null && !msg.isEmpty() ) {
            ToastUtil.show( getActivity(), msg );
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new NewRecordFragPresenter( this, getActivity() );
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Loads only while the list is empty, so returning to a tab that already shows records
        // does not reload it. Needs mAdapter and mPresenter, so it must follow onCreateView and
        // initPresenter.
        if ( mAdapter.getItemCount() == 0 ) {
            showLayout( SHOW_TYPE.CONTENT );
            mAdapter.resetView();
            mLoadingLayout.showProgress();
            // The same request, with false, that refresh and retry send.
            mPresenter.loadNewRecordList( false );
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        // The loading layout is the only listener handed to the base fragment.
        viewServiceListeners.add( mLoadingLayout );
        return viewServiceListeners;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Detaches the paginator from the RecyclerView. It is null if the view was never created.
        if ( mPaginate != null ) {
            mPaginate.unbind();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflated without a parent, so the root element's layout params are not applied.
        View rootView = View.inflate( getActivity(), R.layout.frag_new_house_record, null );

        // initViews must run first because setViewsData uses the views it finds.
        initViews( rootView );
        setViewsData();

        return rootView;
    }


    private void initViews( View rootView ) {
        mLoadingLayout = findView( rootView, R.id.id_loading_layout );
        mRefreshLayout = findView( rootView, R.id.id_new_record_refresh_layout );
        mRecyclerView = findView( rootView, R.id.rl_recycler_view );
        mBlankLayout = findView( rootView, R.id.id_blank_layout );
    }

    private void setViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener( mServiceErrorOpsListener );
        mRefreshLayout.setOnRefreshListener( mOnRefreshListener );

        setRecyclerView();
        showLayout( SHOW_TYPE.CONTENT );
    }

    private void setRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager( getActivity() );
        mRecyclerView.setLayoutManager( manager );

        mRecyclerView.setHasFixedSize( true );
        mRecyclerView.setItemAnimator( new DefaultItemAnimator() );
        mRecyclerView.addItemDecoration( new ItemDecoration() );

        mAdapter = new NewRecordAdapter( getActivity() );
        mAdapter.setOnItemClickListener( mItemOnClickListener );
        mRecyclerView.setAdapter( mAdapter );
        // Built last, after the adapter is set, with a trigger threshold of 2 and a loading row
        // added at the end of the list.
        mPaginate = RecyclerPaginate.with( mRecyclerView, mRecyclerPaginateCallBack )
                .setLoadingTriggerThreshold(2).addLoadingListItem( true )
                .setLoadingListItemCreator( null ).setLoadingListItemSpanSizeLookup( null )
                .build();
    }

    /**
     * 开始/取消刷新
     */
    private void setRefreshing( boolean isRefresh ) {
        mRefreshLayout.setRefreshing( isRefresh );
    }


    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh marks a load in progress and turns paging back on before it asks for
            // the list again.
            mIsOnLoading = true;
            mHasAllLoad = false;
            mPresenter.loadNewRecordList( false );
        }
    };

    /**
     * 错误界面的按钮
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {

        @Override
        public void onBack() {
            super.onBack();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            // Retry turns paging back on and shows the progress view while the list is requested
            // again.
            mHasAllLoad = false;
            mLoadingLayout.showProgress();
            mPresenter.loadNewRecordList( false );
        }
    };

    /**
     * recyclerView分页
     */
    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Set before the request so the paginator does not fire loadMore again while this page
            // is pending.
            mIsOnLoading = true;
            mPresenter.loadMore();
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


    /**
     * 列表item间距
     */
    class ItemDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
            super.getItemOffsets( outRect, view, parent, state );
            // 5dp on the left and right, 7dp above each item and none below, so the first item
            // also gets a 7dp gap at the top.
            outRect.set( LFUiOps.dip2px( 5 ), LFUiOps.dip2px( 7 ), LFUiOps.dip2px( 5 ), 0 );
        }

        @Override
        public void onDraw( Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw( c, parent, state);
        }
    }

    private NewRecordItemView.ItemOnClickListener mItemOnClickListener = new NewRecordItemView.ItemOnClickListener() {
        @Override
        public void onClick( NewRecordItemView.ClickType clickType, View view, NewRecordBizModel recordBizModel ) {
            // Clicks go straight to the presenter with the click type and the row's record.
            mPresenter.processItemOnClick( clickType, recordBizModel );
        }

        @Override
        public void onLongClick( NewRecordItemView.ClickType clickType, NewRecordBizModel recordBizModel ) {
        }
    };

    /**
     * 显示不同布局
     */
    private void showLayout( SHOW_TYPE type ) {
        // CONTENT shows mLoadingLayout and hides mBlankLayout, and BLANK does the reverse, so
        // exactly one of the two is visible.
        mLoadingLayout.setVisibility( type == SHOW_TYPE.CONTENT ? View.VISIBLE : View.GONE );
        mBlankLayout.setVisibility( type == SHOW_TYPE.BLANK ? View.VISIBLE : View.GONE );
    }

    private enum SHOW_TYPE {
        BLANK, CONTENT;
    }
}
