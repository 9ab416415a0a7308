/*
 * Callbacks for a screen of HouseItem rows: a loaded page with its load-more flag, the list after
 * a delete, or an error message.
 */
package com.solradex.user.business.mine.collect.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public interface IOwnedCollectFragUI extends IUi {
    void getDataSucceed(List<HouseItem> list, boolean isLoadMore);

    void deleteCollectSucceed(List<HouseItem> list);

    void loadDataFailed(String info);
}
