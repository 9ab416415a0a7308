/*
 * Conversation screen contract: a presenter can pass message lists through fillData or setData,
 * read the adapter's current list, trigger a redraw and report a failed load.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.im.business.model.InformationBaseModel;

import java.util.List;

/**
 * 用户-IM聊天-聊天对话框 UI接口
 */
public interface IConversationUi extends IUi{
    void loadDataUnSuccess();
    void fillData(List<InformationBaseModel> models);
    void setData(List<InformationBaseModel> InformationBaseModels);
    void notifyDataChange();
    List<InformationBaseModel> getAdapterData();
    /**
     * 获取从租客-推荐进入 数据
     * @return
     */
    boolean isFromSelfSupportRent();
}
