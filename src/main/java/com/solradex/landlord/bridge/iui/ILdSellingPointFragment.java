/*
 * Selling-point fragment contract that reports the update result and configures the view.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface ILdSellingPointFragment extends IUi {

    public void updateHouseInfoEnd(boolean success);

    public void configView(boolean update);

}
