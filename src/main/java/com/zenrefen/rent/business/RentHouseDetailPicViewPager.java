/*
 * Adds no behaviour: its only constructor passes the context and fixed height straight to
 * HouseDetailPicViewPager, which does all the paging.
 */
package com.zenrefen.rent.business;

import android.content.Context;

import com.solradex.user.business.detail.ownhouse.HouseDetailPicViewPager;

/**
 * The rental picture pager: the house picture pager (fixed height given by its creator, swiping
 * that can be turned off with setIsCanScroll(false)).
 */
public class RentHouseDetailPicViewPager extends HouseDetailPicViewPager {

    public RentHouseDetailPicViewPager(Context context, int height) {
        super(context, height);
    }
}
