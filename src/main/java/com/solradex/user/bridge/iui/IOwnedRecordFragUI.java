/*
 * View contract receiving a page of OwnedRecordBizModel with a hasMore flag, an error reason, or a
 * toast message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;

import java.util.List;

public interface IOwnedRecordFragUI extends IUi {

    void loadListDataSucceed(List<OwnedRecordBizModel> arg, boolean hasMore);

    void onErrorService(String reason);

    void showToast(String msg);

}
