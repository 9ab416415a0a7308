/*
 * Contract a screen implements so it can start requests, record request tokens and expose its
 * service listeners.
 */
package com.solradex.net.business.base;

import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;

import java.util.List;

public interface IUi {
    void addToken(String token);

    List<ViewServiceListener> getViewServiceListeners();

    LFServiceTask loadData(LFServiceReqModel task, boolean cancelPrev);

}
