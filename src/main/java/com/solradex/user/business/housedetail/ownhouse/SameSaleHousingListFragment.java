/*
 * Shows a paginated, pull-to-refresh list of owned houses with a sort button, a blank layout and a
 * loading layout, and leaves fetching, sorting and paging to SameSaleHousingListFragPresent.
 * onCreateView reads the query model from the arguments, binds the views, hands a default filter
 * to the presenter, sets up the list and Paginate, and then attaches the listeners. initLoadData
 * then loads either by that query model or from the first page. The presenter reports back through
 * addData/refreshData, showLayout, setRefreshing and showProgress, and it answers Paginate's
 * isLoading and hasLoadedAllItems questions. mPresent must already exist when initView runs,
 * because initHouseFilterView calls it.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.FilterOwnedModel;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.net.business.model.HouseItem;
import com.solradex.ops.LFUiOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISameSaleHousingListFragUI;
import com.solradex.user.bridge.presenter.SameSaleHousingListFragPresent;
import com.solradex.user.business.baseadapter.OwnedHouseListItemView;
import com.solradex.user.business.baseadapter.OwnedHouseRecyclerAdapter;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.paginate.recycler.LoadingListItemSpanLookup;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SameSaleHousingListFragment extends LFBaseServiceFragment implements
        ISameSaleHousingListFragUI, Paginate.Callbacks {

    public static final String TAG = SameSaleHousingListFragment.class.getCanonicalName();

    private SameSaleHousingListFragPresent mPresent;
    private RecyclerView recycleView;
    private OwnedHouseRecyclerAdapter mAdapter;
    private LFLoadingLayout loadingView;
    private View llOrder;
    private TextView tvOrder;
    private LFTitleBarView titleBarView;
    private LFBlankLayout mBlankLayout;
    private PullRefreshLayout mRefreshLayout;
    private View rlContentView;

    /**
     * Returns a span of 1 to match the one-column grid, so the loading footer fills the whole row.
     */
    private LoadingListItemSpanLookup mLoadingListItemSpanLookup = new LoadingListItemSpanLookup() {
        @Override
        public int getSpanSize() {
            return 1;
        }
    };

    private Paginate mPaginate;

    /**
     * Starts as an empty model. initValue replaces it when arguments exist, and it becomes null if
     * the bundle lacks the key.
     */
    private OwnedHouseListByEstateIdModel queryModel = new OwnedHouseListByEstateIdModel();


    public static SameSaleHousingListFragment getIns(Bundle bundle) {
        SameSaleHousingListFragment fragment = new SameSaleHousingListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_same_sale_house_list, null);
        // Runs before initView because initLoadData later reads both queryModel and titleBarView.
        initValue(getArguments());
        initView(rootView);
        initListener();
        return rootView;
    }

    private void initListener() {
        mBlankLayout.setOnBtnClickListener(mBlankClickListener);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);

        titleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }
        });

        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_xqzsf_px");
                mPresent.sortIndex(getActivity().getSupportFragmentManager());
            }
        });
        // A long press scrolls back to the top only when the adapter has items. Returning false
        // otherwise leaves the long press unconsumed.
        llOrder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (recycleView.getAdapter() != null && recycleView.getAdapter().getItemCount() > 0) {
                    recycleView.smoothScrollToPosition(0);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // While the content scrolls up (dy > 0) the sort button collapses to its round, label-less
        // form. It returns to the labelled form on any other scroll or once scrolling stops.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx>0则表示右滑， dx<0表示左滑， dy>0表示上滑， dy<0表示下滑
                if (dy > 0) {
                    tvOrder.setVisibility(View.GONE);
                    llOrder.setBackgroundResource(R.drawable.bg_shape_old_house_order_round);
                } else {
                    tvOrder.setVisibility(View.VISIBLE);
                    llOrder.setBackgroundResource(R.drawable.bg_selector_owned_house_order);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tvOrder.setVisibility(View.VISIBLE);
                    llOrder.setBackgroundResource(R.drawable.bg_selector_owned_house_order);
                }
            }
        });
        loadingView.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                // Puts the progress state back before retrying, so the error view is replaced
                // while the request runs.
                loadingView.showProgress();
                mPresent.onRetry();
            }

            @Override
            public void onBack() {
                getActivity().onBackPressed();
            }
        });
    }


    private void initValue(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getSerializable returns null for a missing key, which makes initLoadData fall
            // back to loadFirstPage.
            queryModel = (OwnedHouseListByEstateIdModel) bundle.getSerializable("KEY_GOTO_OWNED_HOUSE_LIST_WITH_HOUSEID");
        }
    }

    private void initView(View rootView) {
        llOrder = rootView.findViewById(R.id.btn_sort);
        tvOrder = (TextView) rootView.findViewById(R.id.tvOrder);
        recycleView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        titleBarView = (LFTitleBarView) rootView.findViewById(R.id.titleBarView);
        loadingView = (LFLoadingLayout) rootView.findViewById(R.id.loadingView);
        rlContentView = rootView.findViewById(R.id.rlContentView);


        mBlankLayout = findView(rootView, R.id.id_blank_layout);
        mRefreshLayout=findView(rootView,R.id.id_pull_refresh_layout);
        initImMsgView(rootView);
        initHouseFilterView();
        initRecycleView();
    }


    private void initImMsgView(final View rootView) {
        View imView = rootView.findViewById(R.id.home_frag_top_right_msg);
        imView.setVisibility(View.GONE);

        View imMsgNumView = rootView.findViewById(R.id.home_frag_top_msg_num);
        imMsgNumView.setVisibility(View.GONE);

    }


    /**
     * 初始化数据显示列表
     */
    private void initRecycleView() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recycleView.setLayoutManager(mGridLayoutManager);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        // getItemOffsets reserves 1 px under every item, and onDraw paints a 1 px line into that
        // gap, indented 10 dp on the left. For example, a child with bottom 300 and bottomMargin 0
        // gets a rect from y=300 to y=301.
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                            .getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + 1;
                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor("#e4e4e4"));
                    // The last attached child gets no line, so the bottom visible row has no
                    // divider under it.
                    if (i < childCount - 1) {
                        c.drawRect(left + LFUiOps.dip2px(10), top, right, bottom, paint);
                    }
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }
        });
        mAdapter = new OwnedHouseRecyclerAdapter(getActivity());
        mAdapter.setOnItemClickListener(new OwnedHouseListItemView.ItemOnClickListener() {
            @Override
            public void onClick(HouseItem model, ImageView mHousePicImg) {

                // Logs the click with the house id, system type and top flag converted to strings
                // before the presenter opens the detail screen.
                AnalyticsOps.addClickEvent(SameSaleHousingListFragment.this, EventName._134_SecondHouse, String.valueOf(model.getHouseId())
                        , "" + model.getSystemHouseType(), "" + model.getIsTopHouse());
                mPresent.goToOwnedHouseDetailAct(getActivity(), model.getHouseId(), model.getSystemHouseType());

            }
        });
        recycleView.setAdapter(mAdapter);

        // Binds paging to the list with this fragment as the callbacks and appends a loading row
        // at the end. The binding is released in onDestroyView.
        mPaginate = Paginate.with(recycleView, this)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)
                .setLoadingListItemSpanSizeLookup(mLoadingListItemSpanLookup)
                .build();


    }


    /**
     * 设置默认筛选条件
     */
    private void initHouseFilterView() {
        // Gives the presenter an empty FilterOwnedModel. The blank-layout button also calls this
        // after it clears the global filter cache.
        mPresent.setFilter(new FilterOwnedModel());
    }


    @Override
    protected void initPresenter() {
        mPresent = new SameSaleHousingListFragPresent(getActivity(), this);
    }


    @Override
    protected void initLoadData() {
        // With a query model the title comes from it and the load is estate-specific. Otherwise
        // the generic first page is requested.
        if(queryModel != null) {
            titleBarView.setTitleBarTitle(queryModel.getTitleName());
            mPresent.loadSpecialEsatteId(queryModel);
        }else {
            mPresent.loadFirstPage();
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The list given to the base class holds only loadingView, so request state is shown
        // there.
        List<ViewServiceListener> listeners = new ArrayList<ViewServiceListener>();
        listeners.add(loadingView);
        return listeners;
    }

    /**
     * 添加数据
     */
    @Override
    public void addData(List<HouseItem> lists) {
        // A null list is ignored and leaves the adapter unchanged. refreshData below behaves the
        // same way.
        if (lists != null) {
            mAdapter.updateView(lists);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData(ArrayList<HouseItem> lists) {
        if (lists != null) {
            mAdapter.updateView(lists);
        }
    }


    /**
     * Resets to defaults: it shows progress, hides the blank view, clears the cached own-house
     * filter, restores the empty filter and reloads the first page.
     */
    private LFBlankLayout.OnBtnClickListener mBlankClickListener = new LFBlankLayout.OnBtnClickListener() {

        @Override
        public void onClick() {
            showProgress();
            mBlankLayout.setVisibility(View.GONE);
            GlobalFilterCache.getIns().setOwnFilter(null);
            initHouseFilterView();
            mPresent.loadFirstPage();
        }
    };



    @Override
    public void showLayout(boolean isBlank) {
        // The blank view and the content view are shown one at a time, never together.
        mBlankLayout.setVisibility(isBlank ? View.VISIBLE : View.GONE);
        rlContentView.setVisibility(!isBlank ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showProgress() {
        // Guarded because loadingView is set only once initView has run.
        if (loadingView != null) {
            loadingView.showProgress();
        }
    }


    /**
     * The three Paginate callbacks delegate to the presenter, which keeps the paging state.
     */
    @Override
    public void onLoadMore() {
        mPresent.loadMore();
    }

    @Override
    public boolean isLoading() {
        return mPresent.isLoading();
    }

    @Override
    public boolean hasLoadedAllItems() {
        return mPresent.isHasLoadedAllItems();
    }

    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            super.onRefresh();
            // Pull-to-refresh always calls loadFirstPage, not the estate-specific load used by
            // initLoadData.
            mPresent.loadFirstPage();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initRecycleView created the binding.
        if (mPaginate != null) {
            mPaginate.unbind();//解绑定分页插件
        }
    }

}
