/*
 * View contract pairing two requests. Comment tags are met by a response or a bare error call;
 * comment submission is met by a tip or a failure message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.GetAgentCommentTagByAgentResponse;

public interface IEvaluateAgentFragUI extends IUi {
    void loadAllCommentTagSucceed(GetAgentCommentTagByAgentResponse response);

    void onErrorService();

    void commentAgentSucceed(String commentTip);

    void commentServiceFailed(String message);
}
