/*
 * Builds and edits the home page's recycler list by adding, updating and removing section items
 * keyed by view type. addDefault appends the banner, menu and operation sections. The intent,
 * agent and new-house sections are inserted relative to sections already present. The owned-house
 * section is appended as a title, one row per house and an optional more row. Most methods find a
 * section through the adapter by its view type, and getItemPosition returns -1 when that type is
 * absent.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.business.houselist.recycler.LFRecyclerAdapterV2;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.response.ownedhouse.HomeOperationBean;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.evoker.HomeOperationAction;
import com.solradex.user.business.home.widget.HomeAgentListView;
import com.solradex.user.business.home.widget.HomeBannerView;
import com.solradex.user.business.home.widget.HomeIntentView;
import com.solradex.user.business.home.widget.HomeMenuView;
import com.solradex.user.business.home.widget.HomeMoreView;
import com.solradex.user.business.home.widget.HomeNewHouseView;
import com.solradex.user.business.home.widget.HomeOperationItemView;
import com.solradex.user.business.home.widget.HomeOwnedTitleView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapterHelper {
    private LFRecyclerAdapterV2 adapter;
    private Context context;
    private HomeBusinessModel businessModel;

    /**
     * View types numbered 0 through 8 in page order: banner 0, menu 1, intent 2, operation 3,
     * agent 4, new house 5, owned title 6, owned row 7, more 8.
     */
    private int BANNER_ITEM = 0;
    private int UTIL_ITEM = BANNER_ITEM + 1;
    int INTENT_ITEM = UTIL_ITEM + 1; // 意向
    private int OPERATION_ITEM = INTENT_ITEM + 1; // 运营位
    int AGENT_ITEM = OPERATION_ITEM + 1;
    int NEW_ITEM = AGENT_ITEM + 1;
    private int OWNED_TITLE_ITEM = NEW_ITEM + 1;
    int OWNED_ITEM = OWNED_TITLE_ITEM + 1;
    private int OWNED_MORE_ITEM = OWNED_ITEM + 1;

    public HomeAdapterHelper(Context context, LFRecyclerAdapterV2 adapter, HomeBusinessModel businessModel) {
        this.context = context;
        this.adapter = adapter;
        this.businessModel = businessModel;
    }

    // Banner位置不能动
    public void addBannerView() {
        LFRecyclerItemModel bannerItemModel = new LFRecyclerItemModel<>(context, businessModel, HomeBannerView.class);
        bannerItemModel.viewType = BANNER_ITEM;
        adapter.addItem(bannerItemModel);
    }

    public void updateBannerView() {
        // The banner's view type 0 doubles as its position, which holds when addDefault appends it
        // first.
        adapter.notifyItemChanged(BANNER_ITEM);
    }

    private void addUtilView() {
        LFRecyclerItemModel menuItemModel = new LFRecyclerItemModel(context, null, HomeMenuView.class);
        menuItemModel.viewType = UTIL_ITEM;
        adapter.addItem(menuItemModel);
    }

    public void updateUtilView() {
        adapter.notifyItemChanged(UTIL_ITEM);
    }

    private void addOperationView() {
        ArrayList<HomeOperationBean> allData =
                new HomeOperationAction(context).getDefaultData(0);
        LFRecyclerItemModel operationItemModel = new LFRecyclerItemModel<>(context, allData, HomeOperationItemView.class);
        operationItemModel.viewType = OPERATION_ITEM;
        adapter.addItem(operationItemModel);
        adapter.notifyDataSetChanged();
    }

    public void updateOperationView(List<HomeOperationBean> b) {
        // Expects the operation item to be present, which addDefault ensures.
        adapter.getItemModel(OPERATION_ITEM).setData(b);
        adapter.notifyItemChanged(adapter.getItemPosition(OPERATION_ITEM));
    }

    public void addIntentView() {
        LFRecyclerItemModel menuItemModel = new LFRecyclerItemModel(context, businessModel, HomeIntentView.class);
        // Inserted directly after the menu item, so the intent section sits between the menu and
        // the operation section.
        int utilPosition = adapter.getItemPosition(UTIL_ITEM);
        menuItemModel.viewType = INTENT_ITEM;
        adapter.addItemPosition(menuItemModel, utilPosition + 1);
        adapter.notifyItemChanged(INTENT_ITEM);
    }

    public void notifyIntentView() {
        adapter.notifyItemChanged(adapter.getItemPosition(INTENT_ITEM));

    }

    public void removeIntentView() {
        removeItemView(INTENT_ITEM);
    }

    public boolean isAdded(int viewType) {
        return adapter.getItemPosition(viewType) != -1;
    }

    private void removeItemView(int viewType) {
        int itemPosition = adapter.getItemPosition(viewType);
        // Removal is announced to the adapter only for positions above 0, so an absent type (-1)
        // sends no notice. The model is removed by type either way.
        if (itemPosition > 0) {
            adapter.notifyItemRemoved(itemPosition);
        }
        adapter.removeItem(viewType);
    }

    public void addAgentsView() {
        LFRecyclerItemModel itemModel =
                new LFRecyclerItemModel(context, businessModel.getAgents(), HomeAgentListView.class);
        itemModel.viewType = AGENT_ITEM;
        // Placed right after the operation item.
        int position = adapter.getItemPosition(OPERATION_ITEM);
        adapter.addItemPosition(itemModel, position + 1);
        adapter.notifyItemChanged(AGENT_ITEM);
    }

    public void updateAgentsView(List<AgentBasicsModel> agentBasicsModel) {
        LFRecyclerItemModel itemModel = adapter.getItemModel(AGENT_ITEM);
        if (itemModel != null) {
            itemModel.setData(agentBasicsModel);
            adapter.notifyItemChanged(adapter.getItemPosition(AGENT_ITEM));
        }
    }

    public void removeAgentsView() {
        removeItemView(AGENT_ITEM);
    }

    public void removeView(int itemViewType) {
        adapter.removeItem(itemViewType);
    }

    public void addNewHouseView() {
        LFRecyclerItemModel itemModel =
                new LFRecyclerItemModel(context, businessModel.getNewList(), HomeNewHouseView.class);
        itemModel.viewType = NEW_ITEM;
        // Inserted before the owned-house title when it exists and appended otherwise, which keeps
        // new houses above the owned section.
        int position = adapter.getItemPosition(OWNED_TITLE_ITEM);
        if (position > -1) {
            adapter.addItemPosition(itemModel, position);
        } else {
            adapter.addItem(itemModel);
        }
        adapter.notifyDataSetChanged();
    }

    public void updateNewHouseView(List<NewHouseItemModel> newHouseItemModel) {
        adapter.getItemModel(NEW_ITEM).setData(newHouseItemModel);
        adapter.notifyItemChanged(adapter.getItemPosition(NEW_ITEM));
    }

    public void removeNewHouseView() {
        removeItemView(NEW_ITEM);
    }

    public void addOwnedView() {
        LFRecyclerItemModel ownedTitleModel =
                new LFRecyclerItemModel(context, null, HomeOwnedTitleView.class);
        ownedTitleModel.viewType = OWNED_TITLE_ITEM;
        adapter.addItem(ownedTitleModel);
        for (int index = 0; index < businessModel.getOwnedList().size(); index++) {
            LFRecyclerItemModel itemModel =
                    new LFRecyclerItemModel(context, businessModel.getOwnedList().get(index), OwnedHouseListItemView.class);
            itemModel.viewType = OWNED_ITEM;
            // Each row opens the detail screen with the clicked item's own house id and system
            // house type.
            itemModel.setItemOnClickListener(new LFRecyclerItemModel.ItemOnClickListener<HouseItem>() {
                @Override
                public void onItemClick(View view, final HouseItem item, int position) {
                    Bundle mBundle = new Bundle();
                    mBundle.putLong("key_house_id", item.getHouseId());
                    mBundle.putInt("system_house_type", item.getSystemHouseType());
                    Intent intent = new Intent(context, HouseDetailActivity.class);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });
            adapter.addItem(itemModel);
        }
        // The more row is added only when exactly 20 owned houses are present. Any other count,
        // including more than 20, shows no more row.
        if (businessModel.getOwnedList().size() == 20) {
            LFRecyclerItemModel moreItemModel =
                    new LFRecyclerItemModel(context, null, HomeMoreView.class);
            moreItemModel.viewType = OWNED_MORE_ITEM;
            adapter.addItem(moreItemModel);
        }
        adapter.notifyDataSetChanged();
    }

    public void updateOwnedHouseView() {
        // Rebuilds the whole owned section from businessModel's current list. Removal comes first
        // because addOwnedView appends a fresh title.
        removeOwnedHouse();
        addOwnedView();
    }

    public void removeOwnedHouse() {
        int startPosition = adapter.getItemPosition(OWNED_TITLE_ITEM);
        if (startPosition > -1) {
            // Removes the range from just after the title to the last position, which covers the
            // owned rows and the more row, and then removes the title itself. Nothing happens when
            // no title is present.
            adapter.removeItemRange(startPosition + 1, adapter.getItemCount() - 1);
            adapter.removeItem(OWNED_TITLE_ITEM);
            adapter.notifyDataSetChanged();
        }
    }

    public void resetAdapter() {
        adapter.resetAdapter();
        adapter.notifyDataSetChanged();
    }

    public void addDefault() {
        // Order matters because these calls append. The banner lands at position 0 and the menu at
        // 1, matching the update methods that use view types as positions.
        addBannerView();
        addUtilView();
        addOperationView();
    }
}
