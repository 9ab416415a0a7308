/*
 * Lists the houses of one store in the base list fragment and opens a house's detail page when it
 * is clicked. StoreHouseFragPresenter loads pages for the store id taken from the arguments and
 * returns them through loadListSucceed, which passes them to a RecyclerNotifyManager. The fragment
 * also feeds the RecyclerView scroll state into that manager and observes it. update appends house
 * rows. If the first result is empty it adds a blank row instead, and a host AgentStoreActivity is
 * told to use collapsing scroll flags 0 instead of 3.
 */
package com.solradex.user.business.agent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.LFBaseListFragmentV2;
import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.plug.core.Plugs;
import com.solradex.user.base.manager.RecyclerNotifyManager;
import com.solradex.user.business.agent.bridge.iui.IStoreHouseFragUi;
import com.solradex.user.business.agent.bridge.presenter.StoreHouseFragPresenter;
import com.solradex.user.business.agent.widget.StoreHouseBlankView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class StoreHouseFragment extends LFBaseListFragmentV2 implements IStoreHouseFragUi, LFRecyclerItemModel.ItemOnClickListener<HouseItem>, Observer {
    /**
     * Holds the pending page and the scroll state, and publishes the page to update through the
     * Observer interface.
     */
    private RecyclerNotifyManager<HouseItem> notifyManager = new RecyclerNotifyManager<>();
    /**
     * Set once the blank row is added, and never reset here. It makes the tab use flag 0 every
     * time it becomes visible.
     */
    private boolean showBlank = false;

    @Override
    protected void initLoadData() {
        super.initLoadData();
        ((StoreHouseFragPresenter) presenter).loadHouseListPre();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new StoreHouseFragPresenter(this);
    }

    @Override
    protected void initAdapterModel() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing storeId key gives 0. Without arguments the presenter's store id is left
        // unchanged.
        if (getArguments() != null)

            ((StoreHouseFragPresenter) presenter).setStoreId(getArguments().getInt("storeId", 0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change reaches notifyManager, which keeps it alongside the
                // pending list.
                notifyManager.setState(newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        notifyManager.addObserver(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flags are reapplied on becoming visible, because update changes them only while this
        // tab is visible.
        if (isVisibleToUser && getActivity() instanceof AgentStoreActivity)
            ((AgentStoreActivity) getActivity()).setCollapsingScrollFlags(showBlank ? 0 : 3);
    }

    @Override
    protected void loadMore() {
        ((StoreHouseFragPresenter) presenter).loadMore();
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onRetry() {
        ((StoreHouseFragPresenter) presenter).loadHouseListPre();
    }

    @Override
    public void onItemClick(View view, HouseItem dataModel, int position) {
        // Reads storeId from the arguments again and opens the house detail using the item's house
        // id and system house type.
        Plugs.getInstance().createUserPlug().openOwnerHouseDetailForStore(getActivity(), dataModel.getHouseId(), dataModel.getSystemHouseType(), getArguments().getInt("storeId", 0));
    }

    @Override
    public void loadListSucceed(List<HouseItem> dataModels) {
        // Pull-to-refresh is disabled on the first page, since onRefresh does nothing.
        getRecyclerView().enablePullRefresh(false);
        notifyManager.setList(dataModels);
    }


    @Override
    public void update(Observable observable, Object o) {
        List<HouseItem> models = (List) o;
        if (models != null) {
            // A null payload is ignored entirely, including the manager reset below.
            getRecyclerView().loadComplete(((StoreHouseFragPresenter) presenter).isAllLoad());
            // The blank row is added only when the page is empty and no rows exist yet, so an
            // empty later page adds nothing.
            if (models.size() == 0 && adapter.getItemCount() == 0) {
                showBlank = true;
                if (getActivity() instanceof AgentStoreActivity && getUserVisibleHint())
                    ((AgentStoreActivity) getActivity()).setCollapsingScrollFlags(0);
                // The blank row carries no data, and its click opens the default owned-house list.
                LFRecyclerItemModel item = new LFRecyclerItemModel<>(getActivity(), null, StoreHouseBlankView.class);
                item.setItemOnClickListener(new LFRecyclerItemModel.ItemOnClickListener() {
                    @Override
                    public void onItemClick(View view, Object dataModel, int position) {
                        Plugs.getInstance().createUserPlug().startOwnedHouseListActivityDefault(getActivity());
                    }
                });
                adapter.addItem(item);
            } else {
                if (getActivity() instanceof AgentStoreActivity && getUserVisibleHint())
                    ((AgentStoreActivity) getActivity()).setCollapsingScrollFlags(3);
                // Rows are appended and never cleared, so each page follows the previous ones.
                for (HouseItem model : models) {
                    LFRecyclerItemModel<HouseItem> item = new LFRecyclerItemModel<>(getActivity(), model, OwnedHouseListItemView.class);
                    item.setItemOnClickListener(this);
                    adapter.addItem(item);
                }
            }
            // The manager is reset before the adapter is notified, and only when a list arrived.
            notifyManager.initLoadService();
            adapter.notifyDataSetChanged();
        }
    }
}
