/*
 * RecyclerView adapter, built on BottomRefreshRecyclerAdapter, that shows bid records from the
 * base class's mDatas. Each row shows the bidder's name, bid time, bid price in 万 and deposit in
 * 元. A tap anywhere on a row passes that row's last bound index to the CallAngent listener set
 * through setCallAngentListener.
 */
package com.solradex.landlord.business.house.selling;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.landlord.model.LdHouseBidDetailEntity;
import com.solradex.widget.recycleview.BottomRefreshRecyclerAdapter;

public class LdOfferRecordAdapter extends BottomRefreshRecyclerAdapter<LdHouseBidDetailEntity, LdOfferRecordAdapter.ViewHolder> {


    /**
     * Receives the index of the tapped row within mDatas.
     */
    public interface CallAngent {
        void callAngentClick(final int position);
    }

    private CallAngent callAngentListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent view.
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ld_item_moreoffer_layout, null);
        return new ViewHolder(itemLayoutView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView mOfferName;
        public TextView mOfferDate;
        public TextView mIntentPrice;
        public TextView mOfferPrice;
        public ImageView mCallAngnet;
        /**
         * Overwritten on every bind, so the click handler reports the row this holder currently
         * shows rather than the one it was created for.
         */
        public int position;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            mOfferName = (TextView) itemLayoutView.findViewById(R.id.ld_offername_tv);
            mOfferDate = (TextView) itemLayoutView.findViewById(R.id.ld_offerdate_tv);
            mIntentPrice = (TextView) itemLayoutView.findViewById(R.id.ld_intentprice_tv);
            mOfferPrice = (TextView) itemLayoutView.findViewById(R.id.ld_offerprice_tv);
            mCallAngnet = (ImageView) itemLayoutView.findViewById(R.id.ld_callangent_iv);
            // The click listener is on the whole item view, not only the call icon.
            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callAngentListener.callAngentClick(position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final LdHouseBidDetailEntity mEntity = mDatas.get(i);
        // A null name clears the text so a reused holder does not keep the previous bidder's name.
        if( mEntity.getGuestIdName() != null ){
            viewHolder.mOfferName.setText(mEntity.getGuestIdName());
        }
        else{
            viewHolder.mOfferName.setText("");
        }
        viewHolder.mOfferDate.setText(mEntity.getCreateTime());
        // e.g. a bid price of 80 shows "出价 80万" and a deposit of 2000 shows "意向金 2000元".
        viewHolder.mOfferPrice.setText("出价 " + mEntity.getBidPrice().toString() + "万");
        viewHolder.mIntentPrice.setText("意向金 " + mEntity.getDeposit().toString() + "元");
        viewHolder.position = i;
    }

    /**
     * Must be set before any row is tapped, since the click handler calls it directly.
     */
    public void setCallAngentListener(CallAngent callAngentListener) {
        this.callAngentListener = callAngentListener;
    }
}
