/*
 * A ListView adapter for past transactions that turns each HouseListHisTurnoverModel into a
 * display row of preformatted strings. initHistoricalTurnover replaces the rows and
 * updateHistoricalTurnover appends a further page. Both ignore a null list, and both notify the
 * list after converting.
 */
package com.solradex.user.business.detail.ownhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solradex.net.business.model.HouseListHisTurnoverModel;
import com.solradex.user.business.detail.ownhouse.listitemview.HouseHistoricalTurnoverListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史成交的列表Adapter
 */
public class HistoricalTurnoverListAdapter extends BaseAdapter {

    private ArrayList<rowContextHistoricalTurnover> mList;
    private Context mContext;

    public HistoricalTurnoverListAdapter(Context context) {
        super();
        this.mContext = context;
        this.mList = new ArrayList<rowContextHistoricalTurnover>();
    }

    public void initData() {
        // Swaps in a new empty list rather than clearing the old one, so a list taken earlier from
        // getRowContextList keeps its old rows.
        this.mList = new ArrayList<rowContextHistoricalTurnover>();
        this.notifyDataSetChanged();
    }

    public void initHistoricalTurnover(List<HouseListHisTurnoverModel> list){
        if (list != null) {
            // Clears before converting, so this replaces the rows. updateHistoricalTurnover skips
            // the clear and appends.
            this.mList.clear();
            setListData(list);
            this.notifyDataSetChanged();
        }
    }

    public void updateHistoricalTurnover(List<HouseListHisTurnoverModel> list) {
        if (list != null) {
            setListData(list);
            this.notifyDataSetChanged();
        }
    }

    public ArrayList<rowContextHistoricalTurnover> getRowContextList() {
        return this.mList;
    }

    public int getContextCount() {
        return mList.size();
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = null;
        if (null != mList && mList.size() > position) {
            // A new row view is built on every call, with convertView never reused.
            HouseHistoricalTurnoverListItem item = new HouseHistoricalTurnoverListItem(
                    mContext);
            item.setData(mList.get(position));
            itemView = item;
        }
        return itemView;
    }

    private void setListData(List<HouseListHisTurnoverModel> list) {

        for (HouseListHisTurnoverModel rowContext : list) {
            rowContextHistoricalTurnover data = new rowContextHistoricalTurnover();
            data.houseAddTx = rowContext.estateName;
            // Strips the 万 unit character from the total price, so "350万" becomes "350".
            data.houseTotalPriceTx = rowContext.totalprice.replace("万", "");
            // An empty or null coveredArea leaves only the unit price. Otherwise the area and the
            // unit price are joined with three spaces, for example "89㎡   39000".
            data.housePatternTx = TextUtils.isEmpty(rowContext.coveredArea) ? rowContext.unitPrice : rowContext.coveredArea + "   " + rowContext.unitPrice;
            data.houseClosingTimeTx = rowContext.tradeTime + ""; // 成交时间
            mList.add(data);
        }
    }

    /**
     * 历史成交列表
     *
     */
    public class rowContextHistoricalTurnover {
        public String houseAddTx = "";
        public String houseTotalPriceTx = "";
        public String housePatternTx = "";
        public String housePaymentMethodTx = "";
        public String houseClosingTimeTx = "";
    }
}
