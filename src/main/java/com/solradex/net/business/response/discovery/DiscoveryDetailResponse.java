/*
 * Response whose data field carries one DiscoveryDetailModel, alongside the fields LFBaseResponse
 * supplies.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.discovery.DiscoveryDetailModel;

public class DiscoveryDetailResponse extends LFBaseResponse {

    public DiscoveryDetailModel data;
}
