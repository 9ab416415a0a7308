/*
 * Wraps an OwnedHouseListItemView inflated from a layout, so a house can be shown and, when
 * tapped, opened in the owner house detail screen. Construction inflates once, and bindData must
 * run before the view shows data or reacts to taps.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.model.HouseItem;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;

/**
 * Deacription 帮你找房源Item view
 */

public class WkHelpFindFHItemView extends FrameLayout {
    OwnedHouseListItemView houseItemView;
    Context mContext;

    public WkHelpFindFHItemView(Context context) {
        // Each constructor delegates to the three-argument one, so initView runs once whichever
        // constructor is used.
        this(context, null);
    }

    public WkHelpFindFHItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WkHelpFindFHItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_help_find_fh, this);

        houseItemView = (OwnedHouseListItemView) findViewById(R.id.house_item);
        mContext = context;
    }

    public void bindData(HouseItem item){
        // The click listener is replaced on every bind, so a recycled view always acts on its
        // latest data; the tapped item passed to onClick supplies the house id and type.
        houseItemView.update(item);
        houseItemView.setItemOnClickListener(new OwnedHouseListItemView.ItemOnClickListener() {
            @Override
            public void onClick(HouseItem houseItem, View moreView) {
                //跳转房源详情
                Plugs.getInstance().createUserPlug().openOwnerHouseDetail(getContext(),
                        houseItem.getHouseId(), houseItem.getSystemHouseType());
            }
        });
    }
}
