/*
 * Renders trading status messages as a vertical timeline. Each row shows the message text and its
 * formatted confirm time, between connector views above and below. The position decides which
 * connectors show. The first row has no upper connector. The last row's lower connector is hidden
 * when transactionType is 1, and otherwise drawn in a different color from the other rows. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.solradex.landlord.business.house.trading;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.common.LFApplication;
import com.solradex.base.util.DateUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.model.LdTradingMsgModel;

import java.util.List;

/**
 * 房源状态update adapter
 */
public class LdHouseTradingMsgAdapter extends BaseAdapter {

    private List<LdTradingMsgModel> mList;

    private int transactionType;

    /**
     * The raw list is stored by reference, so later changes to the caller's list appear here after
     * the adapter is notified.
     */
    public LdHouseTradingMsgAdapter(List list,int type) {
        mList = list;
        transactionType = type;
    }

    @Override
    public int getCount() {
        // Null and empty lists both report 0, so getView and getItem, which index mList directly,
        // are only reached when items exist.
        return mList == null || mList.size() == 0 ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup group) {
        ViewHolder holder;
        if (converView == null) {
            holder = new ViewHolder();
            // Inflated from the application context with no parent. The holder stored in the tag
            // avoids repeating the findViewById lookups when the row is recycled.
            converView =  View.inflate(LFApplication.getInstance(), R.layout.ld_item_tradingmsg_layout,null);
            holder.mTradingMsg = (TextView) converView.findViewById(R.id.ld_tradingdetailmsg_tv);
            holder.mMsgTime = (TextView) converView.findViewById(R.id.ld_msgtime_tv);
            holder.mUpView = converView.findViewById(R.id.ld_view_up);
            holder.mDownView = converView.findViewById(R.id.ld_view_down);
            holder.mCompleteImageView = (ImageView) converView.findViewById(R.id.ld_tradingdetail_iv);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // Sets only the upper connector and a default lower one. The block below then overrides
        // the lower connector for the last row.
        if (position == 0) {
            holder.mUpView.setVisibility(View.GONE);
            holder.mDownView.setVisibility(View.VISIBLE);
        } else {
            holder.mUpView.setVisibility(View.VISIBLE);
            holder.mDownView.setVisibility(View.VISIBLE);
        }
        // Example with three rows: rows 0 and 1 get the first color. Row 2 hides its lower
        // connector when transactionType is 1, and otherwise shows it in the other color. With a
        // single row and type 1, both connectors are hidden.
        if (position == mList.size()-1 && transactionType ==1) {
            holder.mDownView.setVisibility(View.GONE);

        } else if (position == mList.size()-1 && transactionType !=1) {
            holder.mDownView.setBackgroundColor(Color.parseColor("#ffd5d4d4"));
            holder.mDownView.setVisibility(View.VISIBLE);
        } else {
            holder.mDownView.setBackgroundColor(Color.parseColor("#ff00b1fe"));
            holder.mDownView.setVisibility(View.VISIBLE);
        }
        // confirmTime goes through DateUtil.displayDate before display.
        holder.mMsgTime.setText(DateUtil.displayDate(mList.get(position).confirmTime));
        holder.mTradingMsg.setText(mList.get(position).info);
        return converView;
    }

    class ViewHolder {
        TextView mTradingMsg;
        TextView mMsgTime;
        View mUpView;
        View mDownView;
        ImageView mCompleteImageView;
    }

}
