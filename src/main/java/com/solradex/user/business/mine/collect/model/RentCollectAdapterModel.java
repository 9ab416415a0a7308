/*
 * Holds the RentHouseItemModel entries for a list screen, together with LFAdapterModel view types
 * kept in step with them. Each entry has one TYPE_ITEM at the same index, and an empty list gets
 * TYPE_BLANK. generateViewHolder gives item holders this adapter's own list, so edits made here
 * reach them.
 */
package com.solradex.user.business.mine.collect.model;

import android.content.Context;
import android.view.View;

import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.user.R;
import com.solradex.user.base.LFAdapterModel;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.mine.collect.viewholder.RentCollectBlankViewHolder;
import com.solradex.user.business.mine.collect.viewholder.RentCollectViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RentCollectAdapterModel extends LFAdapterModel {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_BLANK = 1;
    private Context context;
    private List<RentHouseItemModel> houseItems = new ArrayList<>();
    private RentHouseItemView.ItemOnClickListener clickListener;


    /**
     * An empty list leaves only the blank type. A null list throws NullPointerException inside
     * addHouseItems.
     */
    public void setHouseItems(List<RentHouseItemModel> houseItems) {
        this.houseItems.clear();
        resetModel();
        addHouseItems(houseItems);
        if (houseItems.size() == 0) {
            addViewTypeOnlyOne(TYPE_BLANK);
        }
    }

    /**
     * Pushes one TYPE_ITEM for each appended entry, in order, so that view-type indices match item
     * indices.
     */
    public void addHouseItems(List<RentHouseItemModel> houseItems) {
        for (int i = 0; i < houseItems.size(); i++) {
            this.houseItems.add(houseItems.get(i));
            addViewType(TYPE_ITEM);
        }

        notifyDataChanged();
    }


    public void removeItem(RentHouseItemModel model) {
        int foundIndex = 0;
        // Matches house ids with equals and stops at the first hit; foundIndex ends equal to size
        // when nothing matches.
        for (; foundIndex < houseItems.size() && !houseItems.get(foundIndex).getHouseId().equals(model.getHouseId()); foundIndex++) {
        }

        if (foundIndex < houseItems.size()) {
            houseItems.remove(foundIndex);
            // Removing the view type at the same index keeps the two lists aligned.
            removeViewType(foundIndex);
        }

        // Once the last entry is gone, the blank view type is added so the empty state can show.
        if (houseItems.size() == 0) {
            addViewTypeOnlyOne(TYPE_BLANK);
        }

        notifyDataChanged();
    }

    public RentCollectAdapterModel(Context context) {
        this.context = context;
    }

    public void setClickListener(RentHouseItemView.ItemOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public LFViewHolder generateViewHolder(int viewType) {
        if (viewType == TYPE_ITEM) {
            // Item holders get this adapter's list and the click listener that is set at the
            // moment the holder is made.
            return new RentCollectViewHolder(new RentHouseItemView(context), houseItems, clickListener);
        } else {
            // Any type other than TYPE_ITEM gets the blank holder.
            return new RentCollectBlankViewHolder(View.inflate(context, R.layout.view_collect_blank, null));
        }

    }
}
