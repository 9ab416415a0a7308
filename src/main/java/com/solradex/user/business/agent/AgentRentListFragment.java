/*
 * Shows an agent's rentals in a recycler list that is fed through a RecyclerNotifyManager.
 * onCreate gives the agent id and model to the presenter and takes the first rentals from the
 * target AgentDetailFragmentV2. onCreateView registers this fragment as the manager's observer and
 * pushes those rentals in, and update turns each delivered list into rows appended to the adapter.
 * loadMore asks the presenter for more; loadListSucceed, the UI callback, hands any list to the
 * manager, so every list reaches the screen along the same observer path. The observer is removed
 * in onDestroyView.
 */
package com.solradex.user.business.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.LFBaseListFragmentV2;
import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.plug.core.Plugs;
import com.solradex.user.base.manager.RecyclerNotifyManager;
import com.solradex.user.business.agent.bridge.iui.IAgentDetailHouseListUi;
import com.solradex.user.business.agent.bridge.presenter.AgentDetailListPresenter;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 租房界面: rentals of the agent, seeded from the detail fragment's data.
 */

public class AgentRentListFragment extends LFBaseListFragmentV2 implements IAgentDetailHouseListUi<List<RentHouseItemModel>>, Observer {

    /**
     * Must exist by the time onCreate reads the arguments; it is created in initPresenter.
     */
    AgentDetailListPresenter presenter;

    Fragment targetFragment;

    /**
     * Stays null unless the target detail fragment has a business model or setHouseItems runs
     * before onCreateView; a null value is passed to loadListSucceed like any other list.
     */
    List<RentHouseItemModel> houseItems = null;

    /**
     * Notifies its observers, which means this fragment, with a list as the argument; update casts
     * that argument back to a rental list.
     */
    RecyclerNotifyManager<RentHouseItemModel> notifyManager = new RecyclerNotifyManager<>();

    /**
     * Left empty because rows are added to the inherited adapter one by one in update.
     */
    @Override
    protected void initAdapterModel() {
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter reports back to this fragment through IAgentDetailHouseListUi.
        presenter = new AgentDetailListPresenter(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0 from getInt.
            presenter.setAgentId(bundle.getInt("com.solradex.ua.KEY_AGENT_ID"));
            presenter.setAgentInfo((AgentBasicsModel) bundle.getSerializable("agent_model"));
        }

        targetFragment = getTargetFragment();

        // The first items come from the detail fragment's model; if the target is anything else
        // the list starts empty.
        if (targetFragment != null && targetFragment instanceof AgentDetailFragmentV2) {

            if (((AgentDetailFragmentV2) targetFragment).getBusinessModel() != null) {
                houseItems = ((AgentDetailFragmentV2) targetFragment).getBusinessModel().getRentHouseList();
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Data is already held here, so the spinner is dropped at once.
        getLoadingLayout().removeProgress();
        // Pull-to-refresh is switched off, which matches the empty onRefresh.
        getRecyclerView().enablePullRefresh(false);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The notify manager gets every scroll state so list updates can wait until
                // scrolling stops.
                notifyManager.setState(newState);
            }
        });
        notifyManager.addObserver(this);
        notifyManager.initLoadService();
        // Set after the observer is added, so the first list arrives in update.
        setData();
        return rootView;
    }

    private void setData() {
        loadListSucceed(houseItems);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached here so a later delivery does not reach a destroyed view.
        notifyManager.deleteObserver(this);
    }

    /**
     * Has an effect only if called before onCreateView, because setData reads the field only
     * there.
     */
    public void setHouseItems(List<RentHouseItemModel> houseItems) {
        this.houseItems = houseItems;
    }

    @Override
    protected void loadMore() {
        // Asks the presenter for the next rentals; rows already shown stay, and new ones are
        // appended when update runs.
        presenter.loadRentMore();
    }

    /**
     * Retry and refresh do nothing here; pull refresh is disabled in onCreateView.
     */
    @Override
    protected void onRetry() {
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    public void loadListSucceed(List<RentHouseItemModel> list) {
        // No rows are added here; they are added only in update, when the manager notifies its
        // observers.
        notifyManager.setList(list);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Unchecked cast, so the manager's argument must be a rental list or null.
        final List<RentHouseItemModel> itemList = (List<RentHouseItemModel>) arg;

        // Fewer than 10 items, or none, marks the end of the list.
        loadComplete( itemList == null || itemList.size() < 10);

        if (itemList != null) {
            for (RentHouseItemModel itemModel : itemList) {
                LFRecyclerItemModel<RentHouseItemModel> recyclerItemModel = new LFRecyclerItemModel<>(getActivity(), itemModel, RentHouseItemView.class);
                recyclerItemModel.setItemOnClickListener(new LFRecyclerItemModel.ItemOnClickListener<RentHouseItemModel>() {
                    @Override
                    public void onItemClick(View view, RentHouseItemModel itemModel, int position) {
                        // The house id string is parsed as a long, so it must be numeric.
                        Plugs.getInstance().createUserPlug().openRentDetailActivity(getActivity(), Long.parseLong(itemModel.getHouseId()), 0);
                    }
                });
                adapter.addItem(recyclerItemModel);
            }
            // The range starts at the count before this batch: with 20 rows held and 10 added, the
            // count is 30, and items 20 to 29 are announced.
            adapter.notifyItemRangeInserted(adapter.getItemCount() - itemList.size(), itemList.size());
        }
        // Restarted after each delivery so the manager can accept the next list.
        notifyManager.initLoadService();
    }



}
