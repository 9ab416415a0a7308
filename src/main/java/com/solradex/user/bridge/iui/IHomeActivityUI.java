/*
 * View contract for version checks. It receives a DialogExchangeModel, an update url, type and
 * regulation flag, UpdatePatchInfo, and an exit flag with a channel url.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.UpdatePatchInfo;
import com.solradex.widget.dialog.DialogExchangeModel;

public interface IHomeActivityUI extends IUi {
    void showNewVersionDialog(DialogExchangeModel dialogModel);

    void processVersionUpdate(String url, String type, boolean isRegulation);

    void checkPatchInfo(UpdatePatchInfo info);

    void exitUpdateDialog(boolean exitSign, String marketChannelUrl);
}
