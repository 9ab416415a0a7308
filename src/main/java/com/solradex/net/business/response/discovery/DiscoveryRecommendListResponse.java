/*
 * Response whose data field carries an ArrayList of HomeArticleModelV2 entries, the same article
 * type DiscoveryColumnResponseV2 lists.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;

import java.util.ArrayList;

public class DiscoveryRecommendListResponse extends LFBaseResponse {

    public ArrayList<HomeArticleModelV2> data;
}
