/*
 * Each callback here is an empty default, so a subclass overrides only the events it cares about
 * and the rest are ignored.
 */
package com.solradex.user.business.price.view;

/**
 * 公共价格列表点击响应默认实现类，子类实现此类，做需要的响应回调
 */

public class OnBasePriceListClickListener implements BasePriceListView.OnBasePriceListClickInterface {
    @Override
    public void onClickMore() {

    }

    @Override
    public void onClickItem(Object object) {

    }

    @Override
    public void onExpandList() {

    }

    @Override
    public void onShrinkList() {

    }

    @Override
    public void onLoadAll() {

    }

    @Override
    public void onLoadMore() {

    }
}
