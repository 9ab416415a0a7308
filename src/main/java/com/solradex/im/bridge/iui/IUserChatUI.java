/*
 * Screen contract for a one-to-one chat: it exposes its arguments, offline flag and agent id, type
 * and IM id, takes agent details and sends video.
 */
package com.solradex.im.bridge.iui;

import android.os.Bundle;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentBasicsModel;

public interface IUserChatUI extends IUi {
    void hideExtendMenu();
    void fillData(AgentBasicsModel agentBasicsModel);
    Bundle getArgument();
    boolean isOfflineMode();
    void sendVideoMsg(String videoPath, String coverPath, int duration);
    int getAgentId();
    int getAgentType();
    String getAgentImId();
}
