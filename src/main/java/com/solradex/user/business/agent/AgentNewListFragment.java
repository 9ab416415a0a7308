/*
 * Shows an agent's new-house listings as a paged list inside the agent detail screen. onCreate
 * takes the first items from the target AgentDetailFragmentV2's business model. onCreateView
 * passes them to a RecyclerNotifyManager that this fragment observes, and update() turns each
 * batch the manager delivers into rows. Scroll state goes to the manager, and further pages are
 * requested from AgentDetailListPresenter through loadMore. The observer is added in onCreateView
 * and removed in onDestroyView, so batches only reach a live view.
 */
package com.solradex.user.business.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.LFBaseListFragmentV2;
import com.solradex.business.houselist.newhouse.NewHouseListItemViewSmall;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.user.base.manager.RecyclerNotifyManager;
import com.solradex.user.business.agent.bridge.iui.IAgentDetailHouseListUi;
import com.solradex.user.business.agent.bridge.presenter.AgentDetailListPresenter;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 楼盘界面
 */

public class AgentNewListFragment extends LFBaseListFragmentV2 implements IAgentDetailHouseListUi<List<NewHouseItemModel>>, Observer {

    AgentDetailListPresenter presenter;

    Fragment targetFragment;

    /**
     * Initial items read from the target fragment; null when there is no target or it has no
     * business model.
     */
    List<NewHouseItemModel> houseItems = null;

    /**
     * Batches pass through this manager, which notifies update() instead of the adapter being
     * filled directly.
     */
    RecyclerNotifyManager<NewHouseItemModel> notifyManager = new RecyclerNotifyManager<>();

    @Override
    protected void initAdapterModel() {
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // onCreate uses the presenter right after super.onCreate, so it relies on this method
        // having run by then.
        presenter = new AgentDetailListPresenter(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            presenter.setAgentId(bundle.getInt("com.solradex.ua.KEY_AGENT_ID"));
            presenter.setAgentInfo((AgentBasicsModel) bundle.getSerializable("agent_model"));
        }

        targetFragment = getTargetFragment();

        // Only an AgentDetailFragmentV2 target supplies items; any other target leaves houseItems
        // null.
        if (targetFragment != null && targetFragment instanceof AgentDetailFragmentV2) {

            if (((AgentDetailFragmentV2) targetFragment).getBusinessModel() != null) {
                houseItems = ((AgentDetailFragmentV2) targetFragment).getBusinessModel().getNewHouseList();
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The items are already present, so the loading progress is removed and pull-to-refresh is
        // turned off.
        getLoadingLayout().removeProgress();
        getRecyclerView().enablePullRefresh(false);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Passes every scroll state change to the manager.
                notifyManager.setState(newState);
            }
        });
        notifyManager.addObserver(this);
        // The observer is registered before setData, so the first batch reaches update().
        notifyManager.initLoadService();
        setData();
        return rootView;
    }

    private void setData() {
        loadListSucceed(houseItems);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        notifyManager.deleteObserver(this);
    }

    /**
     * Only takes effect if set before onCreateView, where setData reads the field.
     */
    public void setHouseItems(List<NewHouseItemModel> houseItems) {
        this.houseItems = houseItems;
    }

    @Override
    protected void loadMore() {
        presenter.loadNewMore();
    }

    @Override
    protected void onRetry() {
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    public void loadListSucceed(List<NewHouseItemModel> list) {
        // Goes through the manager, which delivers the list to update() instead of adding rows
        // here.
        notifyManager.setList(list);
    }

    @Override
    public void update(Observable o, Object arg) {
        final List<NewHouseItemModel> newHouseItemList = (List<NewHouseItemModel>) arg;

        // Paging ends when a batch is null or has fewer than 10 items, e.g. 7 items mark the list
        // complete.
        loadComplete( newHouseItemList == null || newHouseItemList.size() < 10);

        if (newHouseItemList != null) {
            for (NewHouseItemModel newHouseItemModel : newHouseItemList) {
                LFRecyclerItemModel<NewHouseItemModel> recyclerItemModel = new LFRecyclerItemModel<>(getActivity(), newHouseItemModel, NewHouseListItemViewSmall.class);
                recyclerItemModel.setItemOnClickListener(new LFRecyclerItemModel.ItemOnClickListener<NewHouseItemModel>() {
                    @Override
                    public void onItemClick(View view, NewHouseItemModel newHouseItemModel, int position) {
                        presenter.startNewHouseDetailActivity(newHouseItemModel);
                    }
                });
                adapter.addItem(recyclerItemModel);
            }
            // Notifies only the new rows: with 17 rows after adding 7, the range starts at 10 and
            // spans 7.
            adapter.notifyItemRangeInserted(adapter.getItemCount() - newHouseItemList.size(), newHouseItemList.size());
        }
        notifyManager.initLoadService();
    }



}
