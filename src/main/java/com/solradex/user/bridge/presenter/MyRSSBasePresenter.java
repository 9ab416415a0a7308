/*
 * Generic presenter base that holds the UI given at construction and hands it back through getUI;
 * subclasses fix D and UI.
 */
package com.solradex.user.bridge.presenter;

import com.solradex.net.business.base.Presenter;
import com.solradex.user.bridge.iui.IMyRSSBaseUI;

public class MyRSSBasePresenter<D, UI extends IMyRSSBaseUI> extends Presenter {
    private UI iui;

    public MyRSSBasePresenter(UI iRSSUi) {
        this.iui = iRSSUi;
    }

    public UI getUI() {
        return iui;
    }
}
