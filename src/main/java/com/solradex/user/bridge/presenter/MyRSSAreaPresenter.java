/*
 * Ties MyRSSBasePresenter to MyRSSAreaItemModel and IRSSAreaUi, and passes the UI on to the base.
 */
package com.solradex.user.bridge.presenter;

import com.solradex.user.bridge.iui.IRSSAreaUi;
import com.solradex.user.business.rss.model.MyRSSAreaItemModel;

public class MyRSSAreaPresenter extends MyRSSBasePresenter<MyRSSAreaItemModel,IRSSAreaUi>{
    public MyRSSAreaPresenter(IRSSAreaUi iRSSUi) {
        super(iRSSUi);
    }

}
