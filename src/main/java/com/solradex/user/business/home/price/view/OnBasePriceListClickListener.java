/*
 * Empty bodies for the price list click callbacks, so a caller can extend this class and override
 * only the events it handles.
 */
package com.solradex.user.business.home.price.view;

/**
 * 空实现
 */
public class OnBasePriceListClickListener implements BasePriceListView.OnBasePriceListClickInterface {
    @Override
    public void onExpandList() {

    }

    @Override
    public void onShrinkList() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadAll() {

    }

    @Override
    public void onClickMore() {

    }

    @Override
    public void onClickItem(Object item) {

    }
}
