/*
 * Holds browsed rental listings for a list adapter and creates a view holder for each view type.
 * Type 0 rows each show one listing, and type 1 is a single blank placeholder used when a
 * replacement list is empty. setHouseItems replaces the contents and addHouseItems appends; each
 * registers one view type per listing before notifying. Every row holder stores this same
 * houseItems list, so the row at position n shows its nth entry.
 */
package com.solradex.user.business.mine.browse.model;

import android.content.Context;
import android.view.View;

import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.user.R;
import com.solradex.user.base.LFAdapterModel;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.mine.browse.viewholder.RentBrowseBlankViewHolder;
import com.solradex.user.business.mine.browse.viewholder.RentBrowseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RentBrowseAdapterModel extends LFAdapterModel {

    private final static int TYPE_ITEM = 0;
    private final static int TYPE_BLANK = 1;

    private Context context;
    /**
     * Row holders keep this very list, so it must stay in step with the registered type 0 rows.
     */
    private List<RentHouseItemModel> houseItems = new ArrayList<>();

    public RentBrowseAdapterModel(Context context) {
        this.context = context;
    }

    /**
     * An empty input leaves only the blank row after the reset; otherwise the new listings are
     * appended through addHouseItems.
     */
    public void setHouseItems(List<RentHouseItemModel> houseItems) {
        this.houseItems.clear();
        resetModel();
        if (houseItems.size() == 0) {
            addViewTypeOnlyOne(TYPE_BLANK);
            notifyDataChanged();
            return;
        }
        addHouseItems(houseItems);
    }

    public void addHouseItems(List<RentHouseItemModel> houseItems) {
        for (int i = 0; i < houseItems.size(); i++) {
            this.houseItems.add(houseItems.get(i));
            addViewType(TYPE_ITEM);
        }
        notifyDataChanged();
    }

    @Override
    public LFViewHolder generateViewHolder(int type) {
        LFViewHolder viewHolder;
        if (type == TYPE_ITEM) {
            RentHouseItemView itemView = new RentHouseItemView(context);
            viewHolder = new RentBrowseViewHolder(itemView, houseItems);
        } else {
            View parent = View.inflate(context, R.layout.view_browse_blank, null);
            viewHolder = new RentBrowseBlankViewHolder(parent);
        }
        return viewHolder;
    }

}
