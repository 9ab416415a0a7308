/*
 * View contract that receives NewHouseDetailInfo together with a message. It also handles login
 * with a position flag, call dialogs built from agent and phone strings, collect results, error
 * dialogs, and popup or confirm-window dismissal.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.NewHouseDetailInfo;

public interface INewHouseDetailUI extends IUi{

    void onLoadDetailResult(NewHouseDetailInfo data, String message);

    void popupWindowOnDismiss();

    void gotoLogin(int positionFlag);

    void showCallAgentDialog(AgentBasicsModel agentModel, String marketPhone, String marketFreeMobile, String toastTip);

    void showErrorDialog(String msg);

    void closeConfirmWindow();

    void onCollectResult(boolean collected);

    void showCallActionDialog(String phone);
}
