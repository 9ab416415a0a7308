/*
 * View contract for the house edit screen: it reports save results and detail-load results, and
 * opens pickers for year, orientation, decoration, room type and house type.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.landlord.LdGetHouseInfoModel;

public interface IHouseEditFragmentUI extends IUi{
    public void updateDataSucceed();
    public void addVideoView();
    public void showSelectPayYearView();
    public void showSelectOrientationView();
    public void showSelectDecorateView();
    public void showSelectRoomTypeView();
    public void showSelectHouseTypeView();
    public void loadDetailDataSucceed(LdGetHouseInfoModel data);
    public void loadDetailDataFailed(int success);
}
