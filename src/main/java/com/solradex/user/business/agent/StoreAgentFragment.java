/*
 * Lists the agents of one store in the base list fragment and handles their phone, chat and
 * profile buttons. StoreAgentFragPresenter loads pages for the store id taken from the arguments
 * and returns them through loadListSucceed. Instead of reaching the adapter directly, the list
 * goes into a RecyclerNotifyManager that also receives the RecyclerView scroll state. The fragment
 * observes that manager and appends rows in update. When the first result is empty, a blank row is
 * shown instead, and a host AgentStoreActivity is told to use collapsing scroll flags 0 instead of
 * 3.
 */
package com.solradex.user.business.agent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.houselist.LFBaseListFragmentV2;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.business.im.IMLimiter;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.response.store.StoreAgentModel;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.user.R;
import com.solradex.user.base.manager.RecyclerNotifyManager;
import com.solradex.user.business.agent.bridge.iui.IStoreAgentFragUi;
import com.solradex.user.business.agent.bridge.presenter.StoreAgentFragPresenter;
import com.solradex.user.business.agent.widget.AgentStoreItemView;
import com.solradex.user.business.agent.widget.StoreAgentBlankView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 门店经纪人列表
 */

public class StoreAgentFragment extends LFBaseListFragmentV2 implements IStoreAgentFragUi, LFRecyclerItemModel.ItemOnClickListener<StoreAgentModel>, Observer {
    /**
     * Holds the pending page and the current scroll state, and publishes the page to this fragment
     * through the Observer interface.
     */
    private RecyclerNotifyManager<StoreAgentModel> notifyManager = new RecyclerNotifyManager<>();
    /**
     * Set once an empty first page has produced the blank row, and never reset here. It chooses
     * flag 0 over 3 whenever the tab becomes visible.
     */
    private boolean showBlank = false;

    @Override
    protected void initLoadData() {
        super.initLoadData();
        ((StoreAgentFragPresenter) presenter).loadAgentList();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new StoreAgentFragPresenter(this);
    }

    @Override
    protected void initAdapterModel() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing storeId key gives 0. Without arguments the presenter keeps whatever store id
        // it already had.
        if (getArguments() != null)
            ((StoreAgentFragPresenter) presenter).setStoreId(getArguments().getInt("storeId", 0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Every scroll state change goes to notifyManager, which keeps it next to the pending
        // list.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                notifyManager.setState(newState);
            }
        });
        notifyManager.addObserver(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reapplies the flags when the tab becomes visible, because update changes them only for
        // the tab that is visible at that moment.
        if (isVisibleToUser && getActivity() instanceof AgentStoreActivity){
            ((AgentStoreActivity)getActivity()).setCollapsingScrollFlags(showBlank ? 0 : 3);
        }
    }

    @Override
    protected void loadMore() {
        ((StoreAgentFragPresenter) presenter).loadMore();
    }

    /**
     * Refresh does nothing, and pull-to-refresh is turned off once the first page arrives.
     */
    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onRetry() {
        ((StoreAgentFragPresenter) presenter).loadAgentList();
    }

    @Override
    public void onItemClick(View view, StoreAgentModel dataModel, int position) {
        // Dispatches on the clicked child view's id. Phone requests the agent's number with system
        // type 1, chat starts an IM session only for a logged-in user and otherwise opens login,
        // and the root view opens the agent page.
        if (view.getId() == R.id.btn_agent_store_phone) {
            //打电话
            SAgentCallArg arg = new SAgentCallArg().setAgentId(dataModel.getAgentId().intValue()).setSystemType(1).setIui(this);
            Plugs.getInstance().createUserPlug().getAgentMobileToCall(getActivity(), arg);

        } else if (view.getId() == R.id.btn_agent_store_chat) {
            //聊天
            if (LFUserInfoOps.isUserLogin()) {
                new IMLimiter(getActivity(), ImAgent.buildFromAgent(dataModel, 1)).start();
            } else {
                Plugs.getInstance().createUserPlug().login(getActivity(), 0);
            }

        } else if (view.getId() == R.id.btn_agent_store_root) {
            //打开经纪人主页
            Plugs.getInstance().createUserPlug().openAgentDetailActivity(getActivity(), dataModel.getAgentId());
        }
    }

    @Override
    public void loadListSucceed(List<StoreAgentModel> models) {
        // The page is handed to notifyManager instead of the adapter, and rows are added later in
        // update.
        getRecyclerView().enablePullRefresh(false);
        notifyManager.setList(models);
    }

    @Override
    public void serviceFailed(String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtil.show(getActivity(), message);
    }

    @Override
    public void update(Observable observable, Object o) {
        // A null payload skips the rows and only resets the manager. loadComplete receives the
        // presenter's all-loaded state so the list can stop asking for more.
        List<StoreAgentModel> models = (List) o;
        if (models != null) {
            getRecyclerView().loadComplete(((StoreAgentFragPresenter) presenter).isAllLoad());
            // The blank row appears only when this page is empty and the adapter is still empty,
            // so an empty later page adds nothing.
            if (models.size() == 0 && adapter.getItemCount() == 0){
                showBlank = true;
                if (getActivity() instanceof AgentStoreActivity && getUserVisibleHint())
                    ((AgentStoreActivity)getActivity()).setCollapsingScrollFlags(0);
                // The blank row has no data model, and its click opens the default owned-house
                // list.
                LFRecyclerItemModel item = new LFRecyclerItemModel<>(getActivity(), null, StoreAgentBlankView.class);
                item.setItemOnClickListener(new LFRecyclerItemModel.ItemOnClickListener() {
                    @Override
                    public void onItemClick(View view, Object dataModel, int position) {
                        Plugs.getInstance().createUserPlug().startOwnedHouseListActivityDefault(getActivity());
                    }
                });
                adapter.addItem(item);
            }else {
                if (getActivity() instanceof AgentStoreActivity && getUserVisibleHint())
                    ((AgentStoreActivity)getActivity()).setCollapsingScrollFlags(3);
                // Rows are appended and never cleared here, so every page adds to the previous
                // ones.
                for (StoreAgentModel model : models) {
                    LFRecyclerItemModel<StoreAgentModel> item = new LFRecyclerItemModel<>(getActivity(), model, AgentStoreItemView.class);
                    item.setItemOnClickListener(this);
                    adapter.addItem(item);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Runs for null payloads as well as for lists.
        notifyManager.initLoadService();
    }
}
