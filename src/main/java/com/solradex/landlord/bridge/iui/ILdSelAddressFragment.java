/*
 * Address picker contract that receives building and unit data and shows a closing dialog.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.landlord.model.response.entrust.LdBuildingData;
import com.solradex.landlord.model.response.entrust.LdEstateUnitData;
import com.solradex.net.business.base.IUi;

public interface ILdSelAddressFragment extends IUi {

    public void setBuildingData(LdBuildingData response);

    public void setUnitData(LdEstateUnitData response);

    public void showCloseDialog(String string);

}
