/*
 * Callbacks that ChatGroupInvitationDetailPresent drives: loadDataFinish comes first, then either
 * the detail response or a failed-load notice.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.servicemodel.response.GetInformationDetailResponse;

/**
 * 联系人-系统消息 UI 接口
 */
public interface ChatGroupInvitationDetailUI extends IUi {
    void loadDataFinish();

    void loadDataFinishUnSuccess();

    void loadDataSuccess(GetInformationDetailResponse response);
}
