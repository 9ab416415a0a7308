/*
 * Shows a filterable, paged list of agents in a RecyclerView whose rows are a header, agent items
 * and a closing marker, and passes all loading to AgentListPresenter, which answers through the
 * AgentListUI callbacks. onCreate turns the arguments into the shared FilterAgentModel and builds
 * the presenter. onCreateView binds the views and the three filter tabs. onActivityCreated builds
 * the adapter and the PaginateHelper, so results must not arrive before it runs, because the
 * success and failure callbacks use the helper without a null check. Scrolling calls run(), which
 * keeps the filter bar's container pinned under the header row.
 */
package com.solradex.user.business.agent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.filter.AgentFilterFragment;
import com.solradex.business.filter.AgentSortFilterFragment;
import com.solradex.business.filter.PlateFilterFragment;
import com.solradex.business.filter.model.FilterAgentModel;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.TabInfo;
import com.solradex.business.filter.view.HouseFilterView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.response.AgentFilterListResponse;
import com.solradex.net.business.response.GetUserIntentResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.net.view.LFLoadingView;
import com.solradex.user.R;
import com.solradex.user.business.agent.adapter.AgentBottomHolder;
import com.solradex.user.business.agent.adapter.AgentListHeaderHolder;
import com.solradex.user.business.agent.adapter.AgentListItemHolder;
import com.solradex.user.business.agent.adapter.AgentListRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AgentListFragment extends LFBaseServiceFragment implements AgentListUI, Runnable {

    private LFLoadingLayout mLoadingLayout;
    private FrameLayout mLoadingFilterLayout;
    private RecyclerView mRecyclerView;
    private HouseFilterView mHouseFilterView;
    private LinearLayoutManager mManager;
    private AgentListRecyclerAdapter adapter;
    private AgentListPresenter mPresenter;
    private View mNoDataView;
    private PaginateHelper mPaginateHelper;
    /**
     * Pagination callback: the helper calls it when more rows are needed, and the presenter then
     * moves its start index forward by one page before requesting.
     */
    private PaginateHelper.CallBack mLoadMoreCallBack = new PaginateHelper.CallBack() {
        @Override
        public void onLoadMore() {
            mPresenter.loadAgentMore();
        }
    };
    /**
     * One model is shared by the filter view, which writes the user's choices into it, and the
     * presenter, which reads it to build each agent request.
     */
    private FilterAgentModel filterData;

    private void initFilterView() {

        // Arguments for the area tab's fragment, passed as given under the keys it reads.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_SHOW_NEAR", false);
        bundle.putInt("KEY_MAX_NUM", 6);
        PlateFilterFragment plateFilterFragment = new PlateFilterFragment();
        plateFilterFragment.setArguments(bundle);
        // The shared model is handed to the filter view before the tabs are added, so every tab
        // fragment works on the same FilterAgentModel the presenter uses.
        mHouseFilterView.setUp(getChildFragmentManager(), filterData);

        // These tab tags are matched again as literals in onTabSelected and addFilterAnalytics, so
        // a renamed tag must be changed in all three places.
        mHouseFilterView.addTabInfo("FilterPlateMetroFragment", "区域", plateFilterFragment);
        mHouseFilterView.addTabInfo("filter_agent_sort", "综合排序", new AgentSortFilterFragment());
        mHouseFilterView.addTabInfo("filter_agent_filter", "筛选", new AgentFilterFragment());
        mHouseFilterView.setFilterInterface(new HouseFilterView.FilterInterface() {

            @Override
            public void onTabSelected(TabInfo tabInfo) {
                addFilterAnalytics(tabInfo.getTag());

                // Only the area tab hides the empty-state view while the reload runs; it becomes
                // visible again only through onLoadDataSuccess.
                if ("FilterPlateMetroFragment".equals(tabInfo.getTag())) {
                    mNoDataView.setVisibility(View.INVISIBLE);
                }

                // The overlay spinner shown here is hidden again by removeLoadingLayout once the
                // presenter reports success or failure.
                mLoadingFilterLayout.setVisibility(View.VISIBLE);


                ((LFLoadingView) mLoadingFilterLayout.findViewById(R.id.loading)).startAnimator();

                // Reloads from the first page with the new filter, or fetches the user intent
                // first if no header data has arrived yet.
                mPresenter.filterChanged();
            }

            @Override
            public void onTabClick(View view, TabInfo tabInfo) {

            }
        });

        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                // Retrying from the error screen restarts the full load chain, district info and
                // user intent included, not just the failed page.
                initLoadData();
            }
        });

    }

    /**
     * The loading layout is registered to follow requests issued through loadData, which lets it
     * show progress and the retry view.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {

        List<ViewServiceListener> list = new ArrayList<>();

        list.add(mLoadingLayout);

        return list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filterData = new FilterAgentModel();

        Bundle bundle = getArguments();

        if (bundle != null) {
            FilterBaseModel.NearPlatMetro nearDistrictPlateOrMetro = new FilterBaseModel.NearPlatMetro();
            // The bundle is read through getArguments again, so "id", "type" and "title" come from
            // the same arguments; missing keys give 0 or null.
            nearDistrictPlateOrMetro.id = getArguments().getInt("id");
            nearDistrictPlateOrMetro.type = getArguments().getInt("type");
            nearDistrictPlateOrMetro.title = getArguments().getString("title");
            filterData.setNearPlatMetro(nearDistrictPlateOrMetro);
        }

        mPresenter = new AgentListPresenter(this, filterData, getActivity());

        if (bundle != null) {
            mPresenter.setAgentLists(bundle.getIntegerArrayList("KEY_AGENT_LIST"));
            // The selected agent id is stored as a long in the arguments and narrowed to int here;
            // without arguments the presenter keeps its default of 0.
            mPresenter.setSelectedAgentId((int) bundle.getLong("KEY_SELECTED_AGENT_ID"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view is built without the container's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_agent_list, null);

        mLoadingLayout = (LFLoadingLayout) findView(root, R.id.loading_layout);
        mLoadingFilterLayout = (FrameLayout) findView(root, R.id.loading_filter_layout);
        mRecyclerView = (RecyclerView) findView(root, R.id.recycler_view);
        mHouseFilterView = (HouseFilterView) findView(root, R.id.filter_view);
        mNoDataView = findView(root, R.id.no_data_view);
        mHouseFilterView.setTabBackGround(R.color.white);
        // Sharing needs the header data; the presenter returns early when none has loaded yet.
        findView(root, R.id.menu_share).setOnClickListener(mShareListener);

        initFilterView();

        return root;
    }
    private View.OnClickListener mShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPresenter.share();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        // Each scroll step repositions the filter bar through run().
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                AgentListFragment.this.run();
            }
        });
        // Rows are chosen by the class of each list element: the intent response becomes the
        // header, agent models become items and the Boolean marker becomes the bottom view.
        adapter = new AgentListRecyclerAdapter(getActivity(), null);

        adapter.addViewHolderType(GetUserIntentResponse.class, R.layout.item_agent_list_header, AgentListHeaderHolder.class);
        adapter.addViewHolderType(AgentFilterListResponse.AgentModel.class, R.layout.item_agent_list_item, AgentListItemHolder.class);
        adapter.addViewHolderType(Boolean.class, R.layout.item_agent_bottom_view, AgentBottomHolder.class);

        mRecyclerView.setAdapter(adapter);
        // Created last, once the adapter is set; until then the null check in initLoadData guards
        // against calls made earlier.
        mPaginateHelper = new PaginateHelper(mRecyclerView, mLoadMoreCallBack);
    }

    @Override
    protected void initLoadData() {
        // Resetting the helper's more-data flag lets paging resume after a list that had been
        // reported as fully loaded.
        mPresenter.loadAgent();
        if (mPaginateHelper != null) {
            mPaginateHelper.setHasMoreDataToLoad(true);
        }
    }

    @Override
    public void onLoadDataSuccess(List<Object> list, boolean isRefresh, boolean isAllLoaded) {
        // The helper stops asking for more pages once the presenter reports all loaded.
        mPaginateHelper.setHasAllLoad(isAllLoaded);
        if (isRefresh) {
            adapter.setAllData(list);
            mRecyclerView.scrollToPosition(0);
            // The empty-state view shows only when the list has at most one element, for example a
            // single header with no agents; two or more elements hide it.
            mNoDataView.setVisibility(list != null && list.size() > 1 ? View.INVISIBLE : View.VISIBLE);
        } else {
            // A later page is appended rather than replacing the rows.
            adapter.addAllData(list);
        }
        removeLoadingLayout(isAllLoaded);
    }

    @Override
    public void onLoadDataFail() {
        removeLoadingLayout(true);
        // Clearing the loading flag lets the helper ask for the same page again on the next
        // scroll.
        mPaginateHelper.setIsOnLoading(false);
        ToastUtil.show(getActivity(), "数据加载失败");
    }

    @Override
    public void showRetry() {
        mLoadingLayout.processView(true, new LFServiceError(), true);
    }

    private void removeLoadingLayout(final boolean isAllLoaded) {
        // The spinner and overlay are hidden in a runnable posted with a 10 ms delay on the
        // RecyclerView, not immediately.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingLayout.removeProgress();
                mLoadingFilterLayout.setVisibility(View.INVISIBLE);
                ((LFLoadingView) mLoadingFilterLayout.findViewById(R.id.loading)).stopAnimator();
            }
        }, 10);
    }

    public void setIntentionSucceed() {
        ToastUtil.show(getActivity(), "购房意向填写成功");
        // Each intent-related success reloads the intent, which resets to the first page and
        // rebuilds the list with a fresh header.
        mLoadingLayout.showProgress();
        mPresenter.loadUserIntent();
    }

    public void modifyIntentionSucceed() {
        ToastUtil.show(getActivity(), "修改意向填写成功");
        mLoadingLayout.showProgress();
        mPresenter.loadUserIntent();
    }

    public void loginSucceed() {
        mLoadingLayout.showProgress();
        mPresenter.loadUserIntent();
    }

    @Override
    public void run() {
        // Row 0 is the header, so the filter bar follows it only while the header is at least
        // partly on screen.
        int firstPosition = mManager.findFirstVisibleItemPosition();
        if (firstPosition == 0) {
            View view = mManager.findViewByPosition(firstPosition);

            // Example: header top -100, height 300, bottom padding 20 gives 180, so the bar sits
            // 180 px down; a negative result is clamped to 0.
            int translation = view.getTop() + view.getHeight() - view.getPaddingBottom();

            ((View) mHouseFilterView.getParent()).setTranslationY((float) (translation > 0 ? translation : 0));
        } else {
            ((View) mHouseFilterView.getParent()).setTranslationY(0);
        }
    }

    private void addFilterAnalytics(String tag) {
        if ("FilterPlateMetroFragment".equals(tag)) {
            if (filterData.getNearPlatMetro().type == FilterBaseModel.TYPE_DISTRICT) {
                int distId = filterData.getNearPlatMetro().id;
            } else if (filterData.getNearPlatMetro().type == FilterBaseModel.TYPE_PLATE) {
                int plateId = filterData.getNearPlatMetro().id;
            }
        } else if ("filter_agent_sort".equals(tag)) {
        } else if ("filter_agent_filter".equals(tag)) {
        }
    }

}
