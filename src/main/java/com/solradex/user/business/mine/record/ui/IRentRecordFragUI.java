/*
 * Callbacks a record-list screen implements to receive a page of owned-house records with an
 * all-loaded flag, or a failure message.
 */
package com.solradex.user.business.mine.record.ui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;

import java.util.List;

public interface IRentRecordFragUI extends IUi {

    void loadDataSucceed(List<OwnedRecordBizModel> listData, boolean isAllLoad);

    void loadDataFailed(String msg);
}
