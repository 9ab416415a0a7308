/*
 * Screen contract for a conversation list: it takes loaded InformationBaseModel items, hears of
 * failed loads, reports one flag and is told to redraw.
 */
package com.solradex.im.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.im.InformationBaseModel;

import java.util.List;

public interface IConversationUi extends IUi {
    void setData(List<InformationBaseModel> informationModelArrayList);

    void loadDataUnSuccess();

    boolean isFromSelfSupportRent();

    void notifyDataChange();
}
