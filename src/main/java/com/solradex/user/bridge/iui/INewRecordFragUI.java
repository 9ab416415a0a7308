/*
 * View contract receiving NewRecordBizModel lists through two loadRecordListSucceed overloads, one
 * with a hasMore flag, plus error and toast messages.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.mine.record.usercase.bizmodel.NewRecordBizModel;

import java.util.List;

public interface INewRecordFragUI extends IUi{

    void loadRecordListSucceed(List<NewRecordBizModel> arg, boolean hasMore);

    void loadRecordListSucceed(List<NewRecordBizModel> arg);

    void onErrorService(String reason);

    void showToast(String msg);

}
