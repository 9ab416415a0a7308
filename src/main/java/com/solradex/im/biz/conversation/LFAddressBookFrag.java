/*
 * Loads the agent list through GetImChatAgentListPresenter and shows it with
 * ImChatAgentListRecyclerAdapter. The loading layout covers the list while a request runs.
 * onCreate builds the presenter, onCreateView finds the views, and onActivityCreated wires the
 * adapter and listeners. initLoadData then starts the request, and the result comes back through
 * onLoadDataSuccess or onLoadDataFail. Row clicks open the agent's detail page or go through the
 * presenter to chat or call. A failed load can be retried from the loading layout.
 */
package com.solradex.im.biz.conversation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solradex.im.R;
import com.solradex.im.bridge.iui.AddressBookListUI;
import com.solradex.im.bridge.presenter.GetImChatAgentListPresenter;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 内容页
 */

public class LFAddressBookFrag extends LFBaseServiceFragment implements AddressBookListUI {

    private GetImChatAgentListPresenter mPresenter;
    private ImChatAgentListRecyclerAdapter adapter;
    private LFLoadingLayout mLoadingLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout emptyView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this fragment as its AddressBookListUI, which is how the load
        // callbacks reach it.
        mPresenter = new GetImChatAgentListPresenter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_book_list, container,false);
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.loading_layout);
        mRecyclerView = (RecyclerView) findView(view, R.id.recycler_view);
        emptyView = (RelativeLayout) findView(view, R.id.empty_view);
        return view;
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the loading layout is registered, so it is the sole view given service state.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<ViewServiceListener>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter only exists from here on. onLoadDataSuccess calls adapter.addAllData, so a
        // success delivered before onActivityCreated would hit a null adapter.
        adapter = new ImChatAgentListRecyclerAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorListener);
        adapter.setOnBtnClickListener(mOnBtnOnClickListener);
    }

    @Override
    protected void initLoadData() {
        //这里承接了数据初始化的任务
        mPresenter.loadChatAgentListData();
    }

    /**
     * 加载通讯录列表数据
     * @param model
     */
    @Override
    public void onLoadDataSuccess(List<AgentBasicsModel> model) {
        // Progress removal is queued first, but the runnable runs only after this method,
        // including the adapter update, has finished.
        removeLoadingLayout();
        // A null or empty result only reveals the empty view and leaves earlier rows in place. A
        // non-empty result is appended to whatever the adapter already holds.
        if(model == null || model.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
            adapter.addAllData(model);
        }
    }

    @Override
    public void onLoadDataFail() {
        // A fresh LFServiceError is handed to the loading layout, which shows its error state with
        // retry and back actions.
        mLoadingLayout.processView(true, new LFServiceError(), true);
    }


    private ImChatAgentListRecyclerAdapter.OnBtnClickListener mOnBtnOnClickListener = new ImChatAgentListRecyclerAdapter.OnBtnClickListener() {
        @Override
        public void onClick(ImChatAgentListRecyclerAdapter.ClickType clickType, AgentBasicsModel agentBasicsModel) {
            // Detail pages open by agent id, while chat and phone pass the whole model to the
            // presenter.
            if (clickType == ImChatAgentListRecyclerAdapter.ClickType.AGENT_INFO) {
                //跳转至经纪人主页人详情页
                Plugs.getInstance().createUserPlug().openAgentDetailActivity(LFAddressBookFrag.this.getActivity(),
                        agentBasicsModel.getAgentId());
            } else if (clickType == ImChatAgentListRecyclerAdapter.ClickType.CHAT) {
                //跳转至会话详情页面
                mPresenter.goToIm(agentBasicsModel);
            } else if (clickType == ImChatAgentListRecyclerAdapter.ClickType.PHONE) {
                //跳转至拨打电话的窗口
                mPresenter.phoneToAgent(agentBasicsModel);
            }
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            super.onRetry();
            // Progress is shown again before the reload, so the loading layer covers the list
            // until the next result arrives.
            mLoadingLayout.showProgress();
            mPresenter.loadChatAgentListData();
        }

        @Override
        public void onBack() {
            super.onBack();
            // Back goes through the host activity's back handling rather than finishing it
            // directly.
            getActivity().onBackPressed();
        }
    };

    //请求完数据后，延时移除loading层
    private void removeLoadingLayout() {
        // Posting through the RecyclerView runs the removal on the UI thread about 10 ms later,
        // after the current callback has returned.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingLayout.removeProgress();
            }
        }, 10);
    }

}
