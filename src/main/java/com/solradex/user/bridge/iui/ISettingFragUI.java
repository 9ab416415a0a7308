/*
 * View contract for version checks like IHomeActivityUI's, except that exitUpdateDialog takes only
 * a flag. It adds a new-version image signal and a logout success callback.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.UpdatePatchInfo;
import com.solradex.widget.dialog.DialogExchangeModel;

public interface ISettingFragUI extends IUi{
    void showNewVersionImage();

    void showNewVersionDialog(DialogExchangeModel model);

    void processVersionUpdate(String url, String type, boolean isRegulation);

    void checkPatchInfo(UpdatePatchInfo updatePatchInfo);

    void exitLoginSucceed();

    void exitUpdateDialog(boolean exitSign);

}
