/*
 * Callback through which an invitation detail screen receives one loaded InformationModel.
 */
package com.solradex.im.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.im.InformationModel;

public interface ChatGroupInvitationDetailUI extends IUi {
    void loadDataSuccess(InformationModel informationModel);
}
