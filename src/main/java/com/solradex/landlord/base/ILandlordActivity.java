/*
 * Contract that lets an activity receive the chosen address or estate and show a single-button
 * dialog with a callback.
 */
package com.solradex.landlord.base;

import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.landlord.model.model.EstateModel;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

public interface ILandlordActivity {

    public void setAddress(AddressModel model);

    public void setEstate(EstateModel estate);

    public void showDialog(String msg, SingleDialogFragmentCallBack callBack);
}
