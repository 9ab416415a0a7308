/*
 * Callbacks for a screen of NewHouseItemModel rows: a loaded page with its load-more flag, the
 * list after a delete, or an error message.
 */
package com.solradex.user.business.mine.collect.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

public interface INewCollectFragUI extends IUi{
    void getDataSucceed(List<NewHouseItemModel> list, boolean isLoadMore);

    void deleteCollectSucceed(List<NewHouseItemModel> list);

    void loadDataFailed(String info);
}
