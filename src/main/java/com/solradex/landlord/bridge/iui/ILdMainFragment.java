/*
 * Main landlord fragment contract: error view, entrust verification, base data and a closing
 * dialog.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.landlord.model.response.base.BaseAllData;
import com.solradex.net.business.base.IUi;

public interface ILdMainFragment extends IUi{
    
    public void showErrorView();

    public void entrustVerify(int i);

    public void setBaseData(BaseAllData response);

    public void showCloseDialog(String string);

}
