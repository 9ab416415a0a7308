/*
 * House list contract: list load results, taking a house off the shelf by position, and putting it
 * back.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.landlord.LdMyHouseListResponse;

public interface IMyHouseListFragmentUI extends IUi {

    public void loadListDataSucceed(LdMyHouseListResponse.MyHouseListModel response);

    public void loadListFail(String msg);

    /**
     * pos identifies the list row, so the view can update that entry.
     */
    public void offShelfHouseSucceed(int pos);

    void reShelfHouseSucceed();//重新上架
}
