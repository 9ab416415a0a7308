/*
 * Shows a paged, pull-to-refresh list of houses that can switch between one and two columns, with
 * sorting, retry and blank-state handling. User actions go to SameSaleHousingListFragPresent, and
 * the presenter sends results back through the ISameSaleHousingListFragUI methods addData,
 * refreshData, showLayout, setRefreshing and showProgress. Paginate watches the RecyclerView and,
 * through isLoading and hasLoadedAllItems, decides when to call onLoadMore. onCreateView must read
 * the arguments and assign the views before any listener is wired. initLoadData then uses
 * queryModel to pick which first load to request.
 */
package com.solradex.user.business.house;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.widget.HouseFilterView;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.base.component.widget.paginate.recycler.LoadingListItemSpanLookup;
import com.solradex.widget.pullrefresh.PullRefreshLayout;
import com.solradex.base.model.user.FilterOwnedModel;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.base.model.user.HouseItem;
import com.solradex.base.util.user.DensityUtil;
import com.solradex.plug.core.business.filter.FilterTabClickUtil;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISameSaleHousingListFragUI;
import com.solradex.user.bridge.presenter.SameSaleHousingListFragPresent;
import com.solradex.user.business.houselist.OldHouseListAdapter;
import com.solradex.user.business.houselist.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.im.utils.ImUserUtils;

import java.util.ArrayList;
import java.util.List;

public class SameSaleHousingListFragment extends LFBaseServiceFragment implements ISameSaleHousingListFragUI, OldHouseListAdapter.OnItemClickListener, Paginate.Callbacks {

    public static final String TAG = SameSaleHousingListFragment.class.getCanonicalName();

    private View rootView;
    private PullRefreshLayout mRefreshLayout;
    private Paginate mPaginate;
    private View rlContentView;
    private View llOrder;
    private GridLayoutManager mGridLayoutManager;
    private SpacesItemDecoration twoColumnDecoration;
    private TextView tvOrder;
    private RecyclerView recycleView;
    private LFTitleBarView titleBarView;
    private LFLoadingLayout loadingView;
    private LFBlankLayout mBlankLayout;
    private SameSaleHousingListFragPresent mPresent;
    /**
     * Holds the grid span count and starts at 1 to match the GridLayoutManager built in
     * initRecycleView. changeColumn keeps it in step so the loading footer spans a full row.
     */
    private int currentColumn = 1;

    private OldHouseListAdapter mAdapter;
    /**
     * Gives Paginate's loading footer a span equal to currentColumn, so it fills the whole row. In
     * two-column mode it takes 2 spans instead of sitting in half a row.
     */
    private LoadingListItemSpanLookup mLoadingListItemSpanLookup = new LoadingListItemSpanLookup() {
        public int getSpanSize() {
            return SameSaleHousingListFragment.this.currentColumn;
        }
    };

    //列表请求参数封装
    private OwnedHouseListByEstateIdModel queryModel = new OwnedHouseListByEstateIdModel();

    /**
     * The bundle should carry the query model under the key that initValue reads. Otherwise the
     * fragment falls back to loadFirstPage.
     */
    public static SameSaleHousingListFragment getIns(Bundle bundle) {
        SameSaleHousingListFragment frag = new SameSaleHousingListFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_same_sale_house_list, null);
        // The order matters: queryModel is set before initView, and initListener runs last because
        // it uses the view fields that initView assigns.
        initValue(getArguments());
        initView(rootView);
        initListener();
        return rootView;
    }

    /**
     * 设置相关事件监听
     */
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
                // Sorting is left to the presenter, which is given the activity's fragment
                // manager.
                mPresent.sortIndex(SameSaleHousingListFragment.this.getActivity().getSupportFragmentManager());
            }
        });
        // A long press scrolls back to the top only when the list has items. It returns false on
        // an empty list so the long press is not consumed.
        llOrder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (recycleView.getAdapter() != null && recycleView.getAdapter().getItemCount() > 0) {
                    recycleView.smoothScrollToPosition(0);
                    return true;
                }
                return false;
            }
        });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the label and shows the round background.
                // Scrolling up, or a dy of 0, restores the label and the normal background. The
                // idle state below restores them regardless.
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
                // Progress is shown before the presenter retries, so the error view is replaced at
                // once.
                loadingView.showProgress();
                mPresent.onRetry();
            }

            @Override
            public void onBack() {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 初始化外部传递的值
     *
     * @param bundle
     */
    private void initValue(Bundle bundle) {
        // A null bundle keeps the default empty model. A bundle without this key makes
        // getSerializable return null, which sends initLoadData to loadFirstPage.
        if (null != bundle) {
            queryModel = (OwnedHouseListByEstateIdModel) bundle.getSerializable("KEY_GOTO_OWNED_HOUSE_LIST_WITH_HOUSEID");
        }
    }
    /**
     * 初始化控件
     */

    private void initView(View rootView) {
        llOrder = rootView.findViewById(R.id.llSort);
        tvOrder = (TextView) rootView.findViewById(R.id.tvOrder);
        recycleView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        titleBarView = (LFTitleBarView) rootView.findViewById(R.id.titleBarView);
        loadingView = (LFLoadingLayout) rootView.findViewById(R.id.loadingView);
        rlContentView = rootView.findViewById(R.id.rlContentView);
        mBlankLayout = (LFBlankLayout) findView(rootView, R.id.id_blank_layout);
        mRefreshLayout = (PullRefreshLayout) findView(rootView, R.id.id_pull_refresh_layout);
        // initHouseFilterView calls mPresent, so the presenter must already exist here.
        // initRecycleView needs recycleView, which is found above.
        initImMsgView(rootView);
        initHouseFilterView();
        initRecycleView();
    }

    /**
     * 隐藏IM入口
     * @param rootView
     */
    private void initImMsgView(View rootView) {
        rootView.findViewById(R.id.home_frag_top_right_msg).setVisibility(View.GONE);
        rootView.findViewById(R.id.home_frag_top_msg_num).setVisibility(View.GONE);
    }
    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        // Starts with one column; changeColumn later changes the span count.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recycleView.setLayoutManager(mGridLayoutManager);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new OldHouseListAdapter(getActivity());
        mAdapter.setClickListener(this);
        recycleView.setAdapter(mAdapter);
        // 10 dp is converted to pixels once. The decoration is only attached in two-column mode.
        twoColumnDecoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 10));
        // Paginate drives load-more through this fragment's Callbacks methods. Its loading footer
        // gets its span from mLoadingListItemSpanLookup.
        mPaginate = Paginate.with(recycleView, this)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)
                .setLoadingListItemSpanSizeLookup(mLoadingListItemSpanLookup)
                .build();
    }
    /**
     * 初始化条件筛选控件
     */
    private void initHouseFilterView() {
        // Installs a fresh FilterOwnedModel as the current filter. The blank-state retry calls
        // this again to return to default conditions.
        mPresent.setFilter(new FilterOwnedModel());
    }
    /**
     *  条件筛选回调
     */
    private HouseFilterView.FilterInterface mFilterInterface = new HouseFilterView.FilterInterface(){
        @Override
        public void onTabClick(View title, HouseFilterView.TabInfo tabInfo){
            FilterTabClickUtil.onTabClick(getActivity(), tabInfo, FilterTabClickUtil.Type.OWNED);
        }
        @Override
        public void onTabSelected(HouseFilterView.TabInfo tabInfo){
            // Picking a filter tab makes the presenter reload the list with the new condition.
            mPresent.reflashConditionOwnedHouse();
        }
    };
    @Override
    protected void initPresenter() {
        mPresent = new SameSaleHousingListFragPresent(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        //初始化业务数据
        if (null != queryModel) {
            // With a query model, its title is shown and the list is loaded for that specific
            // estate. Otherwise the generic first page is requested.
            titleBarView.setTitleBarTitle(queryModel.getTitleName());
            mPresent.loadSpecialEsatteId(queryModel);
        }else{
            mPresent.loadFirstPage();
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only ViewServiceListener returned for this fragment.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(loadingView);
        return list;
    }


    @Override
    public void onItemClick(View view, int position) {
        // The click position is used directly as an index into the adapter's list. Both houseId
        // and systemHouseType come from that same item.
        long houseId = mAdapter.getLists().get(position).getHouseId();
        int systemHouseType = mAdapter.getLists().get(position).getSystemHouseType();
        mPresent.goToOwnedHouseDetailAct(getActivity(), houseId, systemHouseType);
    }

    @Override
    public void addData(List<HouseItem> lists) {
        // A null list is ignored. addData appends a page, while refreshData below replaces the
        // whole list.
        if (null != lists) {
            mAdapter.addLists(lists);
        }
    }

    @Override
    public void refreshData(ArrayList<HouseItem> result) {
        if (null != result) {
            mAdapter.setLists(result);
        }
    }

    @Override
    public void showLayout(boolean blank) {
        // The blank layout and the content area are always shown one at a time, never both.
        mBlankLayout.setVisibility(blank ? View.VISIBLE : View.GONE);
        rlContentView.setVisibility(blank ? View.GONE : View.VISIBLE);
    }

    private LFBlankLayout.OnBtnClickListener mBlankClickListener = new LFBlankLayout.OnBtnClickListener() {
        @Override
        public void onClick() {
            // Retry order: show progress, hide the blank view, clear the global owned-house
            // filter, install a default filter, then load the first page. The reload therefore
            // runs without earlier filter choices.
            showProgress();//保底场景重试，刷新Loading
            mBlankLayout.setVisibility(View.GONE);
            //重试情况下，清掉全局动态变化筛选记录
            GlobalFilterCache.getIns().setOwnFilter(null);
            initHouseFilterView();//恢复默认筛选条件
            mPresent.loadFirstPage();
        }
    };

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh always reloads from the first page.
            super.onRefresh();
            mPresent.loadFirstPage();
        }
    };

    @Override
    public void showProgress() {
        // Guarded because loadingView is only assigned in initView.
        if (null != loadingView) {
            loadingView.showProgress();
        }
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets right and top spacing, and items at even layout positions also get
            // left spacing. In two columns, positions 0, 2 and 4 fall in the left column, so the
            // outer left edge gets space too.
            outRect.right = space;
            outRect.top = space;
            if (parent.getChildLayoutPosition(view) == 0) {
            }
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = space;
            }
        }
    }


    public void changeColumn() {
        // The adapter toggles its own column count first, and the span count is read back from it.
        // The decoration is always removed and then re-added only for 2 columns, so it is never
        // attached twice. For example, going from 1 to 2 gives span 2, the spacing and a gray
        // background; going back to 1 removes the spacing and turns the background white.
        mAdapter.changeColumn();
        mGridLayoutManager.setSpanCount(mAdapter.getColumn());
        recycleView.removeItemDecoration(twoColumnDecoration);
        mAdapter.getLists();
        int column = mAdapter.getColumn();
        if (column == 2) {
            recycleView.addItemDecoration(twoColumnDecoration);
        }
        // 修改值
        this.currentColumn = column;
        //换列表需要
        if (this.currentColumn == 2) {
            rlContentView.setBackgroundResource(R.color.app_color_gray);
        } else {
            rlContentView.setBackgroundResource(android.R.color.white);
        }
        // Items are rebound and the list scrolled to the top only when there is data, so an empty
        // list is left untouched.
        if (recycleView.getAdapter() != null && recycleView.getAdapter().getItemCount() > 0) {
            recycleView.getAdapter().notifyDataSetChanged();
            recycleView.scrollToPosition(0);
        }
    }


    /* ---------------------------------------上拉加载更多 开始 ------------------------------------------- */
    @Override
    public void onLoadMore() {
        // Paginate calls this near the end of the list; the presenter fetches the next page and
        // delivers it through addData.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paginate is unbound when the view is destroyed, so it stops observing a RecyclerView
        // that is being torn down.
        if (null != mPaginate) {
            mPaginate.unbind();
        }
    }


    /* ---------------------------------------上拉加载更多 结束 ------------------------------------------- */

    /* ---------------------------------------IM start ------------------------------------------- */
    public void onImLoginSuccess() {
        // After a successful IM login, the conversation list is opened for the current activity.
        enterImConversations();
    }

    private void enterImConversations() {
        ImUserUtils.goToConversationList(getActivity());
    }


}
