/*
 * Generic view contract receiving a list of whatever item type T implementers choose.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

import java.util.List;

public interface ISimilarHouseListUI<T> extends IUi {
    void loadDataSucceed(List<T> list);
}
