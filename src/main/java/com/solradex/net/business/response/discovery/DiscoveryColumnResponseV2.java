/*
 * Compared with DiscoveryColumnResponse, data here carries only a ColumnBannerModel list and a
 * list of HomeArticleModelV2 articles, with no id, title, style or sub-category fields.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.discovery.ColumnBannerModel;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;

import java.util.List;

public class DiscoveryColumnResponseV2 extends LFBaseResponse {
    public Data data;

    public static class Data {
        public List<ColumnBannerModel> hybirdCategoryBannerResponses;
        public List<HomeArticleModelV2> articleResponseList;
    }
}
