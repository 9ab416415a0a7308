/*
 * Deprecated generic callback for a keyword-list request: a success flag with items of type T, or
 * an error text.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

import java.util.List;

@Deprecated
public interface IHouseListSearchActUI<T> extends IUi {
    void onGetKeywordListSuccess(boolean succeeded, List<T> dataList);

    void onGetKeywordListFail(String errTips);
}
