/*
 * Backs a ListView of bid records: each row shows the bidder's name, the bid time, the bid price
 * in 万 and the deposit in 元. Rows are reused through a ViewHolder stored in the view's tag. The
 * list is given in the constructor and read directly, without copying.
 */
package com.solradex.landlord.business.house.selling;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.common.LFApplication;
import com.solradex.landlord.R;
import com.solradex.landlord.model.LdHouseBidDetailEntity;

import java.util.List;

public class LdOfferListAdapter extends BaseAdapter {

    List<LdHouseBidDetailEntity> mList;

    LdOfferListAdapter(List<LdHouseBidDetailEntity> mList){
        this.mList = mList;
    }
    @Override
    public int getCount() {
        // Null or empty list counts as zero rows.
        return mList == null || mList.size() ==0 ? 0: mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled view is passed in; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with the application context and no parent.
            convertView = View.inflate(LFApplication.getInstance(), R.layout.ld_item_housemoreoffer_layout, null);
            holder.mOfferName = (TextView)convertView.findViewById(R.id.ld_offername_tv);
            holder.mOfferDate = (TextView)convertView.findViewById(R.id.ld_offerdate_tv);
            holder.mOfferPrice = (TextView)convertView.findViewById(R.id.ld_offerprice_tv);
            holder.mIntent = (TextView)convertView.findViewById(R.id.ld_intentprice_tv);
            holder.mCallAngent = (ImageView)convertView.findViewById(R.id.ld_callangent_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null name clears the text so a recycled row does not keep the previous bidder's name.
        if( mList.get(position).getGuestIdName() != null ){
            holder.mOfferName.setText(mList.get(position).getGuestIdName());
        }
        else{
            holder.mOfferName.setText("");
        }
        holder.mOfferDate.setText(mList.get(position).getCreateTime());
        // e.g. a bid price of 120 shows "出价 120万" and a deposit of 5000 shows "意向金 5000元".
        holder.mOfferPrice.setText("出价 " + mList.get(position).getBidPrice().toString() + "万");
        holder.mIntent.setText("意向金 " + mList.get(position).getDeposit().toString() + "元");
        return convertView;
    }

    class ViewHolder {

        TextView mOfferName;
        TextView mOfferDate;
        TextView mOfferPrice;
        TextView mIntent;
        ImageView mCallAngent;
    }
}
