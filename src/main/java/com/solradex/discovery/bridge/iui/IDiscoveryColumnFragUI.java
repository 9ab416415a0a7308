/*
 * UI callbacks that deliver a column's data, once for the first load and once for each further
 * page.
 */
package com.solradex.discovery.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.discovery.DiscoveryColumnResponse;

public interface IDiscoveryColumnFragUI extends IUi {

    public void getColumnListSucceed(DiscoveryColumnResponse.DiscoveryColumnModel data);

    public void getColumnListMoreSucceed(DiscoveryColumnResponse.DiscoveryColumnModel data);
}
