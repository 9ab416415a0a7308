/*
 * Declares the three results a favorites view receives: one deleted item, a loaded list with a
 * cache flag, or a failure message.
 */
package com.zenrefen.rent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.RentListItem;

import java.util.List;

/**
 * 我的收藏
 */
public interface IRentCollectFragUI extends IUi {
    void deleteCollectSucceed(RentListItem item);

    void getDataSucceed(List<RentListItem> listItems, boolean isCache);

    void loadDataFailed(String msg);
}
