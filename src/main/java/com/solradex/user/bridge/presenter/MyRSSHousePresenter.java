/*
 * Ties MyRSSBasePresenter to MyRSSHouseItemModel and IRSSHouseUi, and passes the UI on to the
 * base.
 */
package com.solradex.user.bridge.presenter;

import com.solradex.user.bridge.iui.IRSSHouseUi;
import com.solradex.user.business.rss.model.MyRSSHouseItemModel;

public class MyRSSHousePresenter extends MyRSSBasePresenter<MyRSSHouseItemModel,IRSSHouseUi> {
    public MyRSSHousePresenter(IRSSHouseUi iRSSUi) {
        super(iRSSUi);
    }

}
