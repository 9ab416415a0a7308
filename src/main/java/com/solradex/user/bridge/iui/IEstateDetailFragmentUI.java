/*
 * View contract receiving an EstateSubModel, or a message for a closing dialog.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.EstateSubModel;

public interface IEstateDetailFragmentUI extends IUi{

    void showCloseDialog(String message);

    void setData(EstateSubModel data);
}
