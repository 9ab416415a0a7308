/*
 * UI callbacks for the article detail screen: loaded data, a failure message, and the views that
 * show the web content and the info.
 */
package com.solradex.discovery.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.discovery.DiscoveryDetailModel;

public interface IDiscoveryDetailFragUI extends IUi {

    public void loadDetailDataSucceed(DiscoveryDetailModel data);

    public void loadDetailFailed(String msg);

    public void showWebView(final DiscoveryDetailModel data);

    public void updateInfoView(final DiscoveryDetailModel data);
}
