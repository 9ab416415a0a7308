/*
 * Response whose data groups three things: an int showLocation, one SpecialColumnModel held in the
 * field named specailCategory, and a list of HomeArticleModel entries; the nested model is plain
 * public fields with no logic.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.discovery.HomeArticleModel;
import com.solradex.net.business.model.discovery.SpecialColumnModel;

import java.util.List;

public class DiscoveryCollectResponse extends LFBaseResponse {

    public DiscoveryCollectModel data;

    public static class DiscoveryCollectModel {
        public int showLocation;
        public SpecialColumnModel specailCategory;
        public List<HomeArticleModel> articleList;
    }
}
