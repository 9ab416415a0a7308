/*
 * Shows one paginated list of InformationModel items, either system messages or group invitations
 * depending on nowType at the moment the view is built. onCreateView wires the views, creates the
 * single adapter for that type and attaches Paginate to the RecyclerView. SystemMsgListPresent,
 * created in initPresenter, does all loading and calls back through ISystemMsgListUI (setData,
 * addData, showProgress, showBlankLayout, stopRefresh) to fill the list and drive the loading
 * layout. Pull-to-refresh, error retry, item clicks and Paginate's load-more callbacks are all
 * forwarded to the presenter, so initPresenter must have run before any of them fire.
 */
package com.solradex.user.business.im.user.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.base.component.widget.paginate.recycler.LoadingListItemSpanLookup;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISystemMsgListUI;
import com.solradex.user.bridge.presenter.SystemMsgListPresent;
import com.solradex.user.business.model.InformationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :   公司`消息`对应列表界面
 */

public class SystemMsgListOrChatGInviFrag extends LFBaseServiceFragment implements ISystemMsgListUI,
        Paginate.Callbacks{

    /**
     * 公司消息列表
     */
    private SystemMsgListAdapter mAdapter;
    /**
     * 群组邀请列表
     */
    private ChatGroupInvitationAdapter chatAdapter;
    private RecyclerView recycleView;
    private LFTitleBarView titleBarView;
    private LFLoadingLayout mLoadingLayout;
    private Paginate mPaginate;
    private SystemMsgListPresent mPresent;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The loading row at the end of the list takes one span; under the LinearLayoutManager set in
     * initRecycleView that is the full row.
     */
    private LoadingListItemSpanLookup mLoadingListItemSpanLookup = new LoadingListItemSpanLookup() {
        @Override
        public int getSpanSize() {
            return 1;
        }
    };
    // 0 系统消息，1 群组邀请
    private int nowType = 0;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_msg, null);
        initViews(view);
        initListener();
        return view;
    }

    /**
     * The presenter reads this through ISystemMsgListUI, and this class uses it to route data to
     * the matching adapter.
     */
    @Override
    public boolean isSystemMsgList() {
        return nowType == 0;
    }

    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Can be called before onCreateView: then titleBarView is null, only nowType changes, and
     * initViews applies the title later.
     */
    public void change2SystemMsgList() {
        nowType = 0;
        if (titleBarView != null&&getActivity()!=null) {
            titleBarView.setTitleBarTitle(getActivity().getString(R.string.system_msg));
        }
    }

    /**
     * Same as change2SystemMsgList: calling it before the view exists makes onCreateView build the
     * invitation adapter instead.
     */
    public void change2ChatGroupInvitation() {
        nowType = 1;
        if (titleBarView != null&&getActivity()!=null) {
            titleBarView.setTitleBarTitle(getActivity().getString(R.string.chat_group_invitation_list_title));
        }
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { //下拉
                // Reloads from the first page; the presenter ends the spinner through stopRefresh.
                mPresent.loadFristPageData();
            }
        });
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                // The retry control of the error view hands the failed request back to the
                // presenter to repeat.
                super.onRetry();
                mPresent.onRetry();
            }
        });
    }

    private void initViews(View view) {
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        titleBarView = (LFTitleBarView) view.findViewById(R.id.titleBarView);
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.loadinglayout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_color_blue);


        // The adapter is chosen here from nowType, so only one of mAdapter and chatAdapter is ever
        // created for this view.
        initRecycleView();

        // Reapplies the title, since a change2 call made before the view existed could not set it.
        if (isSystemMsgList()) {
            change2SystemMsgList();
        } else {
            change2ChatGroupInvitation();
        }
    }

    private void initRecycleView() {
        if (isSystemMsgList()) {
            // Starts with no items; the list is filled later through setData and addData.
            mAdapter = new SystemMsgListAdapter(getActivity(), null);
            recycleView.setAdapter(mAdapter);
            mAdapter.setCallBack(new SystemMsgListAdapter.CallBackOnSystemMsgList() {
                @Override
                public void onItemClick(InformationModel item) {
                    mPresent.onItemClick(item);
                }
            });
        } else {
            chatAdapter = new ChatGroupInvitationAdapter(getActivity(), null);
            chatAdapter.setCallBack(new ChatGroupInvitationAdapter.CallBackOnChatGroupInList() {
                @Override
                public void onItemClick(InformationModel item) {
                    mPresent.onItemClick(item);
                }
            });
            recycleView.setAdapter(chatAdapter);
        }

        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 分页
        mPaginate = Paginate.with(recycleView, this)
                .addLoadingListItem( true)// 添加加载更多的对象 which will be shown in loading state.
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)//在加载的时候
                .setLoadingListItemSpanSizeLookup(mLoadingListItemSpanLookup)
                .build();

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresent = new SystemMsgListPresent(getActivity(), this);

    }

    @Override
    protected void initLoadData() {
        // First load when the base fragment starts loading; the presenter reports back through
        // showProgress, setData and showBlankLayout.
        mPresent.loadMsgListData();
    }

    @Override
    public void addData(List<InformationModel> result) {
        // Each page goes to whichever adapter nowType selected when the view was built.
        if (isSystemMsgList()) {
            mAdapter.addData(result);
        } else {
            chatAdapter.addData(result);
        }
    }

    @Override
    public void setData(List<InformationModel> result) {
        if (isSystemMsgList()) {
            mAdapter.setData(result);
        } else {
            chatAdapter.setData(result);
        }
    }

    @Override
    public void showBlankLayout(boolean dataIsEmpty) {
        // The progress indicator is removed in both cases; an empty result also shows the no-data
        // view.
        if (dataIsEmpty) {
            mLoadingLayout.showNoDataView();
            mLoadingLayout.removeProgress();
        } else {
            mLoadingLayout.removeProgress();
        }
    }

    @Override
    public void showProgress() {
        mLoadingLayout.showProgress();
    }

    @Override
    public void notifyDataChange() {
        // Only one adapter exists, so whichever one is non-null is notified.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Registers the loading layout so it receives the state of service requests; a new list is
        // built on each call.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches Paginate from the RecyclerView; the null check covers a destroy without a
        // created view.
        if (mPaginate != null) {
            mPaginate.unbind();
        }
    }
}
