/*
 * Backs a ListView with rows for either bid offers or price-adjustment history, both stored as
 * rowContext entries in one list. The init methods clear that list before filling it, and the
 * update methods append to it, and each of them then calls notifyDataSetChanged. getView picks the
 * item view per row: a row whose textFourth is null or blank becomes a HouseBidPriceListItem, and
 * any other row becomes a HousePriceHistoryListItem. So bid rows are told apart only by leaving
 * textFourth empty.
 */
package com.solradex.user.business.detail.ownhouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.solradex.net.business.model.HistoryOfAdjustmentModel;
import com.solradex.net.business.model.OfferPriceListModel;
import com.solradex.user.business.detail.ownhouse.listitemview.HouseBidPriceListItem;
import com.solradex.user.business.detail.ownhouse.listitemview.HousePriceHistoryListItem;

import java.util.ArrayList;
import java.util.List;

public class HouseBidListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shared by every init/update method and by getView; getRowContextList returns this same list
     * object, so edits made through it show after the next notify.
     */
    private ArrayList<rowContext> mList;
    /**
     * Overwritten by each getView call with the kind of the row just built; it carries nothing
     * from one row to the next.
     */
    private boolean isBidList;

    public HouseBidListAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Adds three placeholder rows with an empty textFourth, so getView draws them as bid rows;
     * their doubles stay 0, so each shows "" and the prices "0.0".
     */
    public void initData() {
        mList.clear();
        for (int i = 0; i < 3; i++) {
            rowContext content = new rowContext();
            content.textFirst = "";
            content.textFourth = "";
            mList.add(content);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current rows stay. offerType must be non-null because
     * toString is called on it. textFourth keeps its default "", which marks these rows as bids in
     * getView.
     */
    public void initBidList(List<OfferPriceListModel> rlist) {
        if (rlist == null) {
            return;
        }
        mList.clear();
        for (OfferPriceListModel item : rlist) {
            rowContext content = new rowContext();
            content.textFirst = item.offerType.toString();
            content.textSecond = item.deposit;
            content.textThred = item.bidPrice;
            mList.add(content);
        }
        notifyDataSetChanged();
    }


    /**
     * Same mapping as initBidList, but it appends after the existing rows, e.g. 10 rows plus a
     * page of 5 gives 15.
     */
    public void updateBidList(List<OfferPriceListModel> rlist) {
        if (rlist == null) {
            return;
        }
        for (OfferPriceListModel item : rlist) {
            rowContext content = new rowContext();
            content.textFirst = item.offerType.toString();
            content.textSecond = item.deposit;
            content.textThred = item.bidPrice;
            mList.add(content);
        }
        notifyDataSetChanged();
    }

    /**
     * percentage goes into textFourth; a non-blank value makes getView draw a history item, while
     * a blank or null percentage would be drawn as a bid row.
     */
    public void initPriceHistory(List<HistoryOfAdjustmentModel> rlist) {
        if (rlist == null) {
            return;
        }
        mList.clear();
        for (HistoryOfAdjustmentModel item : rlist) {
            rowContext content = new rowContext();
            content.textFirst = item.changeTime;
            content.textSecond = item.housePrice;
            content.textThred = item.preHousePrice;
            content.textFourth = item.percentage;
            mList.add(content);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends history rows without clearing, for loading further pages.
     */
    public void updatePriceHistory(List<HistoryOfAdjustmentModel> rlist) {
        if (rlist == null) {
            return;
        }
        for (HistoryOfAdjustmentModel item : rlist) {
            rowContext content = new rowContext();
            content.textFirst = item.changeTime;
            content.textSecond = item.housePrice;
            content.textThred = item.preHousePrice;
            content.textFourth = item.percentage;
            mList.add(content);
        }
        notifyDataSetChanged();
    }

    public ArrayList<rowContext> getRowContextList() {
        return mList;
    }

    public int getContextCount() {
        return mList.size();
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the rowContext; row data comes from getRowContextList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // A new item view is built on every call and convertView is not reused; a position past
        // the end of the list returns null.
        if ((mList != null) && (mList.size() > position)) {
            isBidList = (mList.get(position).textFourth == null) ||
                    (mList.get(position).textFourth.trim().equalsIgnoreCase(""));
            if (isBidList) {
                v = new HouseBidPriceListItem(mContext);
                ((HouseBidPriceListItem) v).setData(mList.get(position).textFirst,
                        mList.get(position).textSecond + "", mList.get(position).textThred + "", false);
            } else {
                v = new HousePriceHistoryListItem(mContext);
                ((HousePriceHistoryListItem) v).setData(mList.get(position).textFirst,
                        mList.get(position).textSecond + "", mList.get(position).textThred + "",
                        mList.get(position).textFourth, false);
            }
        }
        return v;
    }

    public class rowContext {
        public String textFirst = "";
        public double textSecond = 0;
        public double textThred = 0;
        public String textFourth = "";
    }
}
