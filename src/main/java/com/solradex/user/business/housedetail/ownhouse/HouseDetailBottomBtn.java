/*
 * Bottom action bar for the house detail screen, a LinearLayout that inflates its own layout with
 * collect, share, online consult and a "see house and bid" button. Hosts attach click handlers
 * through the getters, and can change the last button's label, background color and icons. The
 * context is stored before initControl because inflation uses it.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.user.R;

public class HouseDetailBottomBtn extends LinearLayout {
    private WKClickView mBtnGuestSeeHouseAndBid;
    private WKClickView mBtnOnlineConsult;
    private WKClickView mBtnCollect;
    private WKClickView mBtnShare;
    private TextView mTxtGuestSeeHouseAndBid;

    private Context mContext;

    public WKClickView getBtnGuestSeeHouseAndBid() {
        return mBtnGuestSeeHouseAndBid;
    }

    public WKClickView getBtnOnlineConsult() {
        return mBtnOnlineConsult;
    }

    public WKClickView getBtnCollect() {
        return mBtnCollect;
    }

    public WKClickView getBtnShare() {
        return mBtnShare;
    }

    public void setTxtGuestSeeHouseAndBidValue(CharSequence value) {
        mTxtGuestSeeHouseAndBid.setText(value);
    }

    public void setBtnGuestSeeHouseAndBidBgColor(@ColorRes int id) {
        // The id is a color resource, not a color value, and is resolved through getResources.
        mBtnGuestSeeHouseAndBid.setBackgroundColor(getResources().getColor(id));
    }

    public void setTxtGuestSeeHouseDrawable() {
        // Clears all four compound drawables, so the label shows text only.
        mTxtGuestSeeHouseAndBid.setCompoundDrawables(null, null, null, null);
    }

    private void initControl() {
        LayoutInflater li = LayoutInflater.from(mContext);
        // Inflated with this as the parent and attached, so the layout's views become children of
        // this bar.
        li.inflate(R.layout.layout_house_detail_bottom_btn, this);

        mBtnCollect = (WKClickView)findViewById(R.id.view_house_detail_collect_btn);
        mBtnShare = (WKClickView)findViewById(R.id.view_house_share_btn);
        mBtnGuestSeeHouseAndBid = (WKClickView)findViewById(R.id.view_guest_see_house_and_bid_btn);
        mBtnOnlineConsult = (WKClickView)findViewById(R.id.view_online_consult_btn);
        mTxtGuestSeeHouseAndBid = (TextView)findViewById(R.id.tv_guest_see_house_and_bid);
    }

    public HouseDetailBottomBtn(Context context) {
        super(context);

        // The context must be set before initControl, which builds its LayoutInflater from it.
        mContext = context;
        initControl();
    }

    public HouseDetailBottomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The XML constructor does the same setup, so the bar works whether it is created in code
        // or in a layout file.
        mContext = context;
        initControl();
    }
}
