/*
 * Same three callbacks as ChatGroupInvitationDetailUI: the end of loading, a failed load, or the
 * fetched detail response.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.servicemodel.response.GetInformationDetailResponse;

/**
 * 联系人-系统消息 UI 接口
 */
public interface SystemMsgDetailUI extends IUi {
    void loadDataFinish();
    void loadDataFinishUnSuccess();
    void loadDataSuccess(GetInformationDetailResponse response);
}
