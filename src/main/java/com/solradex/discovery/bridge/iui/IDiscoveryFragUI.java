/*
 * UI callbacks for the discovery home category list, reporting the loaded categories or a failure.
 */
package com.solradex.discovery.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.discovery.DiscoveryCategory;

import java.util.ArrayList;

public interface IDiscoveryFragUI extends IUi {

    public void getDiscoveryHomeInfoSucceed(ArrayList<DiscoveryCategory> mList);

    public void getDiscoveryHomeInfoFailed();
}
