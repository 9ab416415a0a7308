/*
 * Feeds a RecyclerView with a mixed list of similar houses. Elements that are a HouseItem get an
 * OwnedHouseListItemView, and every other element gets a RentHouseItemView. getItemViewType picks
 * the type with instanceof, and onCreateViewHolder builds the matching holder. onBindViewHolder
 * then casts the element back to HouseItem or RentHouseItemModel, so any element that is not a
 * HouseItem must be a RentHouseItemModel or the cast throws.
 */
package com.solradex.user.business.detail.ownhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房详情 相似房源列表
 */
@Deprecated
public class SimilarHouseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Never reassigned; updateListView copies new data into this list.
     */
    private List<T> mListData = new ArrayList<T>();

    private Context mContext;

    private static final int TYPE_OWNED = 0;
    private static final int TYPE_RENT = 1;
    
    public SimilarHouseListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the contents with a copy of dataList and redraws every item; a null dataList makes
     * addAll throw.
     */
    public void updateListView(List<T> dataList) {
        mListData.clear();
        mListData.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_OWNED gets a rent view.
        if (viewType == TYPE_OWNED) {
            OwnedHouseListItemView itemView = new OwnedHouseListItemView(mContext);
            return new OwnedViewHolder(itemView, mContext);
        } else {
            RentHouseItemView itemView = new RentHouseItemView(mContext);
            return new RentViewHolder(itemView, mContext);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the element, decides which cast is applied to the element at
        // this position.
        if (holder instanceof OwnedViewHolder) {
            ((OwnedViewHolder)holder).mItemView.update((HouseItem)mListData.get(position));
        } else if (holder instanceof RentViewHolder) {
            ((RentViewHolder)holder).mItemView.update((RentHouseItemModel)mListData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return (mListData != null && mListData.size() > 0) ? mListData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        //模块> 类型 >具体实体
        if(mListData != null){
            // Each element is checked on its own: a HouseItem gives TYPE_OWNED and anything else
            // gives TYPE_RENT.
            if(mListData.get(position) instanceof HouseItem){
                return TYPE_OWNED;
            }
            return TYPE_RENT;
        }
        return TYPE_OWNED;
    }

    /**
     * Keeps the item view cast to OwnedHouseListItemView so bind can call update; the stored
     * context is not read here.
     */
    public static class OwnedViewHolder extends RecyclerView.ViewHolder {
        Context context;
        OwnedHouseListItemView mItemView;

        public OwnedViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            mItemView = (OwnedHouseListItemView) itemView;
            // The listener only calls the base onClick, so a click does what ItemOnClickListener
            // does by default.
            mItemView.setItemOnClickListener(new OwnedHouseListItemView.ItemOnClickListener() {
                @Override
                public void onClick(HouseItem item, View v) {
                    super.onClick(item, v);
                }

            });
        }
    }

    public static class RentViewHolder extends RecyclerView.ViewHolder {
        Context context;
        RentHouseItemView mItemView;

        /**
         * Same pattern as OwnedViewHolder, but the view must be a RentHouseItemView, since the
         * cast below throws for anything else.
         */
        public RentViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            mItemView = (RentHouseItemView) itemView;
            // Both overrides only call the base onClick and onLongClick, so clicks and long clicks
            // do what ItemOnClickListener does by default.
            mItemView.setItemOnClickListener(new RentHouseItemView.ItemOnClickListener() {
                @Override
                public void onClick(RentHouseItemModel item, View v) {
                    super.onClick(item, v);
                }

                @Override
                public void onLongClick(RentHouseItemModel item) {
                    super.onLongClick(item);
                }
            });
        }
    }
}
