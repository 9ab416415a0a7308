/*
 * Response whose data field carries an ArrayList of DiscoveryCategory entries, alongside the
 * fields LFBaseResponse supplies.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.discovery.DiscoveryCategory;

import java.util.ArrayList;

public class DiscoveryCategoryListResponse extends LFBaseResponse {

    public ArrayList<DiscoveryCategory> data;
}
