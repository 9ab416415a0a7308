/*
 * View contract a new-record list fragment implements so a presenter can push records,
 * list-completion state, the remind flag on the first item and failure messages.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.base.model.record.NewRecordHouseModel;

import java.util.List;

public interface INewRecordListFragUI extends IUi {

    void updateListView(List<NewRecordHouseModel> newRecordHouseModels);

    void hasRemindFirstItem(boolean hasRemind);

    void loadServiceDataFailed(String message);

    void loadListRecordSucceed(List<NewRecordHouseModel> list, boolean isAllLoaded);
}
