/*
 * Shows either the system message list or the chat group invitation list in one fragment, chosen
 * by the "TYPE" argument, where 0 means system messages. Loading goes through
 * SystemMsgListPresenter, which calls back setData, stopRefresh and showBlankLayout. Pages are
 * appended to mSysMsgList, and that one list feeds whichever adapter is active. Pull-to-refresh
 * and error retry clear the list and load from 0, while Paginate asks for more using the current
 * item count. Clicking an item marks it read, forwards it to the presenter and pushes the list to
 * the adapter again.
 */
package com.solradex.im.biz.msg;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.common.LFTitleBarActivity;
import com.solradex.im.R;
import com.solradex.im.bridge.iui.ISystemMsgListUI;
import com.solradex.im.bridge.presenter.SystemMsgListPresenter;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.im.InformationModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.paginate.recycler.LoadingListItemSpanLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息或群聊邀请
 */

public class SystemMsgListOrChatGInviteFrag extends LFBaseServiceFragment implements ISystemMsgListUI, Paginate.Callbacks {
    private RecyclerView recyclerView;
    private LFLoadingLayout mLoadingLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SystemMsgListAdapter mAdapter;
    private ChatGroupInvitationAdapter chatAdapter;
    private SystemMsgListPresenter mPresenter;
    /**
     * Accumulates every loaded page; setData only appends, so initLoadData must clear it before
     * the first page is loaded again.
     */
    private ArrayList<InformationModel> mSysMsgList = new ArrayList<>();
    private Paginate mPaginate;
    /**
     * Gives the Paginate loading row a span size of 1.
     */
    private LoadingListItemSpanLookup mLoadingListItemSpanLookup = new LoadingListItemSpanLookup() {
        @Override
        public int getSpanSize() {
            return 1;
        }
    };
    
    // 0 = system message list, otherwise chat group invitation list
    private int nowType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_msg, container, false);
        // Read before initViews, because initRecycleView picks the adapter from this type; a
        // missing key falls back to 0, the system message list.
        nowType = getArguments().getInt("TYPE", 0);
        initViews(view);
        initListener();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarTitle();
        isSystemMsgList();
    }

    @Override
    protected void initLoadData() {
        // Clearing first keeps a refresh from appending the first page behind the items already
        // shown.
        mSysMsgList.clear();
        mPresenter.loadData(0);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new SystemMsgListPresenter(getActivity(), this);
    }

    @Override
    public boolean isSystemMsgList() {
        return nowType == 0;
    }

    private void setTitleBarTitle() {
        String titleString = isSystemMsgList() ? getActivity().getString(R.string.system_msg) : getActivity().getString(R.string.chat_group_invitation_list_title);
        if (getActivity() != null && getActivity() instanceof LFTitleBarActivity) {
            ((LFTitleBarActivity) getActivity()).setTitleBarTitle(titleString);
        }
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initLoadData();
            }
        });
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                super.onRetry();
                initLoadData();
            }
        });
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.sys_msg_list_loading_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_3a75c2);
        initRecycleView();
    }

    private void initRecycleView() {
        // Only the adapter for the current type is created, so the other adapter field stays null;
        // notifyData chooses by the same test.
        if (isSystemMsgList()) {
            mAdapter = new SystemMsgListAdapter(getActivity(), null);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setCallBack(new SystemMsgListAdapter.CallBackOnSystemMsgList() {

                @Override
                public void onItemClick(long msgID) {
                    onClickItem(msgID);
                }
            });
        } else {
            chatAdapter = new ChatGroupInvitationAdapter(getActivity());
            chatAdapter.setCallBack(new ChatGroupInvitationAdapter.GroupInvitationItemOnClickListener() {
                @Override
                public void onItemClick(long InvitationID) {
                    onClickItem(InvitationID);
                }
            });
            recyclerView.setAdapter(chatAdapter);
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1 dp gap below every item.
                outRect.bottom = LFUiOps.dip2px(getActivity(), 1);
            }
        });

        // Paginate adds a loading row and calls onLoadMore as the list nears its end, unless
        // isLoading or hasLoadedAllItems returns true.
        mPaginate = Paginate.with(recyclerView, this)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)
                .setLoadingListItemSpanSizeLookup(mLoadingListItemSpanLookup)
                .build();
    }

    /**
     * Marks only the first item whose id matches as read and hands it to the presenter; the list
     * is pushed to the adapter even when no id matches.
     */
    private void onClickItem(long msgID) {
        for (InformationModel item : mSysMsgList) {
            if (item.getId() == msgID) {
                item.change2MsgRead();
                mPresenter.onItemClick(item);
                break;
            }
        }
        notifyData();
    }

    private void notifyData() {
        if (isSystemMsgList()) {
            mAdapter.setData(mSysMsgList);
        } else {
            chatAdapter.setData(mSysMsgList);
        }
    }

    @Override
    public void setData(List<InformationModel> data) {
        // Appends rather than replaces: the first page arrives after initLoadData has cleared the
        // list, and later pages arrive after onLoadMore.
        mSysMsgList.addAll(data);
        notifyData();
    }

    @Override
    public void showBlankLayout() {
        // Acts only when nothing has been loaded; with items already shown, the loading layout is
        // left as it is.
        if (mSysMsgList.size() == 0) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        // The loading layout is the only listener handed back.
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public void onLoadMore() {
        // Passes the count already held, so with 20 items loaded it calls loadData(20) and
        // continues where the list ends; refresh passes 0 instead.
        mPresenter.loadData(mSysMsgList.size());
    }

    @Override
    public boolean isLoading() {
        return mPresenter.isLoading();
    }

    @Override
    public boolean hasLoadedAllItems() {
        return mPresenter.isHasLoadedAllItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mPaginate is built only in initRecycleView, which runs from
        // onCreateView.
        if (mPaginate != null) {
            mPaginate.unbind();
        }
    }
}
