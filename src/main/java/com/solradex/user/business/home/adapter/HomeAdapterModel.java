/*
 * Describes the rows of the home feed and builds a holder for each row type. The first rows are
 * fixed: the header at position 0, the util row at 1, and optionally an intent row. Agent,
 * new-house and owned-house rows are appended as data arrives. specialCount counts the rows placed
 * before the owned houses, so getHouse can turn an adapter position into a house index. A private
 * Observable lets resetModel tell the agent and new-house holders to scroll back to their start.
 */
package com.solradex.user.business.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.response.GetUserIntentResponse;
import com.solradex.net.business.response.ownedhouse.HomeBannerResponse;
import com.solradex.ops.LFCityOps;
import com.solradex.user.base.LFAdapterModel;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.home.adapter.viewholder.HomeAgentHolder;
import com.solradex.user.business.home.adapter.viewholder.HomeHeaderHolder;
import com.solradex.user.business.home.adapter.viewholder.HomeHouseHolder;
import com.solradex.user.business.home.adapter.viewholder.HomeIntentHolder;
import com.solradex.user.business.home.adapter.viewholder.HomeNewHouseHolder;
import com.solradex.user.business.home.adapter.viewholder.HomeOwnedMoreViewHolder;
import com.solradex.user.business.home.adapter.viewholder.HomeOwnedTitleHolder;
import com.solradex.user.business.home.adapter.viewholder.HomeUtilHolder;
import com.solradex.user.business.home.widget.HomeAgentListView;
import com.solradex.user.business.home.widget.HomeHeaderView;
import com.solradex.user.business.home.widget.HomeIntentView;
import com.solradex.user.business.home.widget.HomeMoreView;
import com.solradex.user.business.home.widget.HomeNewHouseView;
import com.solradex.user.business.home.widget.HomeUtilView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HomeAdapterModel extends LFAdapterModel {

    private static final int HEADER_ITEM = 1;

    private static final int UTIL_ITEM = 2;

    private static final int AGENT_ITEM = 3;

    private static final int NEW_HOUSE_ITEM = 4;

    private static final int OWNED_HOUSE_ITEM = 5;

    private static final int OWNED_TITLE = 6;

    private static final int MORE_ITEM = 7;

    private static final int INTENT_ITEM = 8;

    /**
     * Counts the rows that come before the first owned house: header, util, intent, agent,
     * new-house and the owned title. getHouse subtracts it from the adapter position, so it only
     * stays correct while every counted row sits above the house rows.
     */
    private int specialCount = 0;

    private List<HouseItem> houseLists;

    private List<HomeBannerResponse.HomeBannerModel> bannerList;

    private List<AgentBasicsModel> agentList;

    private List<NewHouseItemModel> newHouseList;

    private HomeObservable observable;

    private Context context;

    /**
     * 1 only when the current city's id is 43, otherwise 0. Set by addUtilView, cleared by
     * resetModel, and handed to the util view by HomeUtilHolder.
     */
    private int showModel;

    private long categoryId;

    /**
     * When false, addDefaultView adds no intent row and updateIntent does nothing.
     */
    private boolean supportOwn = false;

    private GetUserIntentResponse.IntentModel intentModel;

    public HomeAdapterModel(Context context) {
        observable = new HomeObservable();
        this.context = context;
    }

    /**
     * Call this before any list is added. It puts the header at position 0 and the util row at 1,
     * and, if supportOwneds is true, the intent row right after them at 2, which is the position
     * updateIntent refreshes.
     */
    public void addDefaultView(boolean supportOwneds) {
        addHeaderView();
        addUtilView();

        this.supportOwn = supportOwneds;
        if (supportOwn) {
            addIntent();
        }

    }

    /**
     * Placed at an explicit position rather than appended, then refreshed through
     * notifyItemChanged(0), so the adapter must already be attached.
     */
    private void addHeaderView() {
        specialCount++;
        addViewTypePosition(HEADER_ITEM, 0);
        notifyHeaderChanged();
    }

    private void addUtilView() {
        specialCount++;
        addViewTypePosition(UTIL_ITEM, 1);

        // Reads the current city at the time the util row is added; a later city change is not
        // seen until this runs again.
        showModel = LFCityOps.getCurrCity().getCityId() != 43 ? 0 : 1;
    }

    /**
     * Position 0 is the header because addHeaderView places it there.
     */
    private void notifyHeaderChanged() {
        adapter.notifyItemChanged(0);
    }

    /**
     * 设置二手房列表数据
     */
    public void setHouseList(List<HouseItem> lists) {
        // An empty or null list adds no rows at all, not even the title, but the adapter is still
        // notified. The title is counted in specialCount because it sits above the houses.
        if (lists != null && lists.size() > 0) {
            //add title
            addViewType(OWNED_TITLE);
            specialCount++;

            houseLists = lists;
            for (int i = 0; i < lists.size(); i++) {
                addViewType(OWNED_HOUSE_ITEM);
            }
            // The "more" row is added only when exactly 20 houses arrive. For example, 20 houses
            // give title + 20 rows + more, and 19 give title + 19 rows. It follows the houses, so
            // it is not counted in specialCount.
            if (lists.size() == 20) {
                addViewType(MORE_ITEM);
            }
        }
        notifyDataChanged();
    }

    /**
     * Example: with header, util, intent, agent, new-house and title, specialCount is 6. Position
     * 6 returns houseLists.get(0) and position 25 returns get(19).
     */
    public HouseItem getHouse(int position) {
        return houseLists.get(position - specialCount);
    }

    /**
     * 添加顶部轮播图数据
     */
    public void setBannerList(List<HomeBannerResponse.HomeBannerModel> bannerList) {
        // Banners have no row of their own; the header reads them through this model when it
        // binds, so a full notify is enough to show them.
        this.bannerList = bannerList;
        notifyDataChanged();
    }

    public List<HomeBannerResponse.HomeBannerModel> getBannerList() {
        return bannerList;
    }

    /**
     * 添加经纪人推荐
     */
    public void addAgentList(List<AgentBasicsModel> agents) {
        // Appends one agent row, whatever the list size. Each call adds another row and raises
        // specialCount again.
        addViewType(AGENT_ITEM);
        specialCount++;
        this.agentList = agents;
        notifyDataChanged();
    }

    /**
     * Adds the row with no data yet; updateIntent fills it later. Its row counts in specialCount
     * like the other fixed rows.
     */
    public void addIntent() {
        specialCount++;
        intentModel = null;
        addViewType(INTENT_ITEM);
    }

    /**
     * Refreshes position 2, which matches the intent row only because addDefaultView adds it
     * straight after the header and util rows.
     */
    public void updateIntent(GetUserIntentResponse.IntentModel model) {
        if (supportOwn) {
            this.intentModel = model;
            adapter.notifyItemChanged(2);
        }
    }

    public GetUserIntentResponse.IntentModel getIntentModel() {
        return intentModel;
    }

    public List<AgentBasicsModel> getAgentList() {
        return agentList;
    }

    /**
     * Unlike addAgentList, this does not notify the adapter. The new row shows on the next notify,
     * such as the one from setHouseList.
     */
    public void addNewHouseList(List<NewHouseItemModel> houses) {
        specialCount++;
        this.newHouseList = houses;
        addViewType(NEW_HOUSE_ITEM);
    }

    public List<NewHouseItemModel> getNewHouseList() {
        return newHouseList;
    }

    public int getShowModel() {
        return showModel;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * 重置所有相关数据和状态
     */
    @Override
    public void resetModel() {
        // specialCount returns to 0 so that later rows are counted from scratch; supportOwn,
        // intentModel and categoryId keep their values.
        super.resetModel();
        specialCount = 0;
        showModel = 0;

        // clear() empties the very list objects that callers handed in, since this model keeps
        // those references.
        if (houseLists != null) {
            houseLists.clear();
        }

        if (bannerList != null) {
            bannerList.clear();
        }

        if (agentList != null) {
            agentList.clear();
        }

        if (newHouseList != null) {
            newHouseList.clear();
        }

        // setChanged must come first, because Observable.notifyObservers only reaches observers
        // when the changed flag is set. It reaches the agent and new-house holders, which scroll
        // back to their start.
        observable.setChanged();
        observable.notifyObservers();

        notifyDataChanged();
    }

    @Override
    public LFViewHolder generateViewHolder(int viewType) {
        LFViewHolder viewHolder = null;
        // Returns null for any view type not listed below.
        switch (viewType) {
            case HEADER_ITEM:
                HomeHeaderView headerView = new HomeHeaderView(context);
                viewHolder = new HomeHeaderHolder(headerView, this);
                break;
            case UTIL_ITEM:
                HomeUtilView utilView = new HomeUtilView(context);
                utilView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new HomeUtilHolder(utilView, context, this);
                break;
            case AGENT_ITEM:
                HomeAgentListView agentView = new HomeAgentListView(context);
                viewHolder = new HomeAgentHolder(agentView, this);
                // Registers the holder so resetModel can scroll it back to its start. Each new
                // holder of this type adds one more observer, and none is removed here.
                observable.addObserver((Observer) viewHolder);
                break;
            case NEW_HOUSE_ITEM:
                HomeNewHouseView houseView = new HomeNewHouseView(context);
                viewHolder = new HomeNewHouseHolder(houseView, this);
                observable.addObserver((Observer) viewHolder);
                break;
            case OWNED_HOUSE_ITEM:
                OwnedHouseListItemView compound = new OwnedHouseListItemView(context);
                viewHolder = new HomeHouseHolder(compound, context, this);
                break;
            case OWNED_TITLE:
                FrameLayout layout = new FrameLayout(context);
                viewHolder = new HomeOwnedTitleHolder(layout, context);
                break;
            case MORE_ITEM:
                HomeMoreView moreView = new HomeMoreView(context);
                viewHolder = new HomeOwnedMoreViewHolder(moreView, context);
                break;
            case INTENT_ITEM:
                HomeIntentView intentView = new HomeIntentView(context);
                viewHolder = new HomeIntentHolder(intentView, context, this);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Overriding the protected setChanged inside this package makes it callable from
     * HomeAdapterModel. Outside java.util, the base method would not be reachable from the outer
     * class.
     */
    private class HomeObservable extends Observable {

        @Override
        protected synchronized void setChanged() {
            super.setChanged();
        }

        @Override
        public void notifyObservers() {
            super.notifyObservers();
        }
    }

}
