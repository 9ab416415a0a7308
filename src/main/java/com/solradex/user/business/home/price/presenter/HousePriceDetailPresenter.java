/*
 * Abstract base for the price detail presenters: it keeps the Context given at construction for
 * subclasses and requires each subclass to load a detail page from a PriceDetailArg.
 */
package com.solradex.user.business.home.price.presenter;

import android.content.Context;

import com.solradex.net.business.base.Presenter;
import com.solradex.user.business.home.price.PriceDetailArg;

abstract public class HousePriceDetailPresenter extends Presenter {
    protected Context mContext;

    public HousePriceDetailPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 加载房价详情（头部图标+列表）
     */
    public abstract void loadPriceDetail(PriceDetailArg arg);
}
