/*
 * Response for the discovery home screen; its data holds a list of articles, one special category
 * and the normal categories.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.discovery.HomeArticleModel;
import com.solradex.net.business.model.discovery.NormalColumnModel;
import com.solradex.net.business.model.discovery.SpecialColumnModel;

import java.util.List;

public class DiscoveryHomeResponse extends LFBaseResponse {
    public DiscoveryHomeModel data;

    /**
     * The special category is a single object, while normal categories come as a list of
     * NormalColumnModel.
     */
    public static class DiscoveryHomeModel {
        public int showLocation;
        public List<HomeArticleModel> articleList;
        public SpecialColumnModel specailCategory;
        public List<NormalColumnModel> categoryList;
    }
}
