/*
 * List view contract: set or add InformationModel items, redraw, end a refresh, show progress or a
 * blank layout, and say whether it is the system-message list.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.model.InformationModel;

import java.util.List;

/**
 * 联系人-系统消息 UI接口
 */
public interface ISystemMsgListUI extends IUi{
    void setData(List<InformationModel> list);
    void addData(List<InformationModel> list);
    void notifyDataChange();
    void stopRefresh();
    void showProgress();
    void showBlankLayout(boolean flag);
    boolean isSystemMsgList();
}
