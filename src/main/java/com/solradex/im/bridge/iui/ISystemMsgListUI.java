/*
 * Contract through which the presenter asks which list is shown, hands over a page, ends the
 * refresh spinner and reports an empty result.
 */
package com.solradex.im.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.im.InformationModel;

import java.util.List;

public interface ISystemMsgListUI extends IUi {
    boolean isSystemMsgList();

    void setData(List<InformationModel> data);

    void stopRefresh();
    
    void showBlankLayout();
}
