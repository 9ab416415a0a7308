/*
 * Ties MyRSSBasePresenter to MyRSSEstateItemModel and IRSSEstateUi, and passes the UI on to the
 * base.
 */
package com.solradex.user.bridge.presenter;

import com.solradex.user.bridge.iui.IRSSEstateUi;
import com.solradex.user.business.rss.model.MyRSSEstateItemModel;

public class MyRSSEstatePresenter extends MyRSSBasePresenter<MyRSSEstateItemModel, IRSSEstateUi> {
    public MyRSSEstatePresenter(IRSSEstateUi iRSSUi) {
        super(iRSSUi);
    }

}
