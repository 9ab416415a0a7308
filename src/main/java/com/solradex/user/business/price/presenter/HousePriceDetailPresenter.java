/*
 * Base type for the price detail presenters: it keeps the context given at construction and
 * requires subclasses to load details from a PriceDetailArg.
 */
package com.solradex.user.business.price.presenter;

import android.content.Context;

import com.solradex.net.business.base.Presenter;
import com.solradex.user.business.price.PriceDetailArg;

public abstract class HousePriceDetailPresenter extends Presenter {

    protected Context mContext;

    public HousePriceDetailPresenter(Context context) {
        mContext = context;
    }

    public abstract void loadPriceDetail(PriceDetailArg priceArg);
}
