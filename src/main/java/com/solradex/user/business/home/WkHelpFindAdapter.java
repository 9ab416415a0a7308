/*
 * Feeds a RecyclerView from one flat list of WkHelpData rows, each holding an integer type code
 * and an untyped payload. The add methods append rows, then re-sort the whole list by type code
 * and rebind every row, so the on-screen order follows the codes rather than the order of the
 * calls. addHeaderView also empties the list, so each refresh has to begin with it.
 * getItemViewType hands a row's code to onCreateViewHolder, which picks one of five holder
 * classes, and onBindViewHolder lets each holder read its own payload.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.response.GetHouseInterestResponse;
import com.solradex.net.business.response.InterestAgentListResponse;
import com.solradex.plug.core.Plugs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Deacription 悟空帮你找列表adapter
 */

public class WkHelpFindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order after each sort; every add method changes this list and then rebinds
     * everything through sortListData.
     */
    List<WkHelpData> mData = new ArrayList<>();
    /**
     * Used to build the row views and to open the house detail screen when a house row is tapped.
     */
    Context mContext;

    public WkHelpFindAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each branch matches a code returned by getItemViewType, so every holder receives the
        // view class that its row type needs.
        if(viewType == WkHelpData.Type.HEADER.getType()){
            viewHolder = new HeaderViewHolder(new WkHelpFindHeaderView(mContext));
        }else if(viewType == WkHelpData.Type.NO_DATA.getType()){
            viewHolder = new NoDataViewHolder(new WkHelpFindNoDataView(mContext));
        }else if(viewType == WkHelpData.Type.FH_TITLE.getType()){
            viewHolder = new TitleViewHolder(new WkHelpFindTitleView(mContext));
        }else if(viewType == WkHelpData.Type.FH_ITEM.getType()){
            viewHolder = new FHItemViewHolder(new OwnedHouseListItemView(mContext));
        }else if(viewType == WkHelpData.Type.MORE_DATA.getType()){
            viewHolder = new MoreDataViewHolder(new WkHelpFindMoreDataView(mContext));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These are separate instanceof checks rather than a switch; only one can match a given
        // holder, and each reads the row at the same position.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bindData(mData.get(position));
        }
        if (holder instanceof NoDataViewHolder) {
            NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
            noDataViewHolder.bindData(mData.get(position));
        }

        if (holder instanceof MoreDataViewHolder) {
            MoreDataViewHolder moreDataViewHolder = (MoreDataViewHolder) holder;
            moreDataViewHolder.bindData(mData.get(position));
        }
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.bindData(mData.get(position));
        }
        if (holder instanceof FHItemViewHolder) {
            FHItemViewHolder fhItemViewHolder = (FHItemViewHolder) holder;
            fhItemViewHolder.bindData(mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This is the same code that onCreateViewHolder compares against the Type constants.
        return mData.get(position).getType();
    }

    public void addNoDataView(Object data) {
        mData.add(new WkHelpData(WkHelpData.Type.NO_DATA, data));
        sortListData();
    }

    public void addMoreDataView(Object data) {
        mData.add(new WkHelpData(WkHelpData.Type.MORE_DATA, data));
        sortListData();
    }

    public void addHeaderView(Object data) {
        // Clearing first makes the header call the reset point for a new load; without it a second
        // load would append its rows after the first load's rows.
        mData.clear();
        mData.add(new WkHelpData(WkHelpData.Type.HEADER, data));
        sortListData();
    }

    public void addTJItemView(List<InterestAgentListResponse.AgentList> data) {
        if (data == null) {
            return;
        }
        sortListData();
    }

    public void addFHItemView(List<HouseItem> data) {
        if (data == null) {
            return;
        }
        boolean hasTitle = false;
        // Scans for an existing title row so that repeated calls put only one title above all
        // house rows.
        for (WkHelpData helpData : mData) {
            if (helpData.getType() == WkHelpData.Type.FH_TITLE.getType()) {
                hasTitle = true;
                break;
            }
        }

        // The title is added even when the list is empty, so an empty non-null list yields a lone
        // title row; a null list has already returned and adds nothing.
        if (!hasTitle) {
            mData.add(new WkHelpData(WkHelpData.Type.FH_TITLE, null));
        }

        for (HouseItem houseItem : data) {
            mData.add(new WkHelpData(WkHelpData.Type.FH_ITEM, houseItem));
        }
        sortListData();
    }

    private void sortListData() {
        // Collections.sort is stable, so house rows that share one type code keep their append
        // order; for example, items appended as A, B, C stay A, B, C. Only rows of different types
        // move relative to each other.
        Collections.sort(mData, new Comparator<WkHelpData>() {
            @Override
            public int compare(WkHelpData o1, WkHelpData o2) {
                return o1.getType() - o2.getType();
            }
        });
        // Rebinds all rows after every add, so one refresh of header, houses and footer triggers
        // three full rebinds.
        notifyDataSetChanged();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        WkHelpFindHeaderView mHeaderView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mHeaderView = (WkHelpFindHeaderView) itemView;
        }

        public void bindData(WkHelpData data) {
            // A null payload fails the instanceof test, so a header row added with no data leaves
            // the view showing whatever it was last bound to.
            if(data != null && data.getOriginal() instanceof GetHouseInterestResponse.Data){
                GetHouseInterestResponse.Data header = (GetHouseInterestResponse.Data) data.getOriginal();
                mHeaderView.bindData(header);
            }
        }
    }

    class NoDataViewHolder extends RecyclerView.ViewHolder {
        WkHelpFindNoDataView mNoDataView;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            mNoDataView = (WkHelpFindNoDataView) itemView;
        }

        public void bindData(WkHelpData data) {

        }
    }

    class MoreDataViewHolder extends RecyclerView.ViewHolder {
        WkHelpFindMoreDataView mMoreDataView;

        public MoreDataViewHolder(View itemView) {
            super(itemView);
            mMoreDataView = (WkHelpFindMoreDataView) itemView;
        }

        public void bindData(WkHelpData data) {

        }
    }


    class TitleViewHolder extends RecyclerView.ViewHolder {
        WkHelpFindTitleView mTitleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mTitleView = (WkHelpFindTitleView) itemView;
        }

        public void bindData(WkHelpData data) {
            // The title text is fixed, and the payload is not read; addFHItemView adds title rows
            // with a null payload.
            if (data.getType() == WkHelpData.Type.FH_TITLE.getType()) {
                mTitleView.setTitle("符合您意向的房源");
            }
        }
    }

    class FHItemViewHolder extends RecyclerView.ViewHolder {
        OwnedHouseListItemView mFHView;

        public FHItemViewHolder(View itemView) {
            super(itemView);
            mFHView = (OwnedHouseListItemView) itemView;
        }

        public void bindData(WkHelpData data) {
            if (data != null && data.getOriginal() instanceof HouseItem) {
                HouseItem houseItem = (HouseItem) data.getOriginal();
                mFHView.update(houseItem);
                mFHView.setItemOnClickListener(new OwnedHouseListItemView.ItemOnClickListener() {
                    @Override
                    public void onClick(HouseItem item, View moreView) {
                        // The base handler runs first. Navigation then uses the houseItem captured
                        // at bind time, not the item argument, together with the adapter's
                        // context.
                        super.onClick(item, moreView);

                        //跳转房源详情
                        Plugs.getInstance().createUserPlug().openOwnerHouseDetail(mContext,
                                houseItem.getHouseId(), houseItem.getSystemHouseType());
                    }
                });
            }
        }
    }
}
