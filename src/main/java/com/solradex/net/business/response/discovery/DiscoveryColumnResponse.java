/*
 * Response whose data describes one column: an int list-style code, a category id and title, a
 * list of DiscoverySubCategory entries, banner entries and a list of HomeArticleModel articles;
 * the nested model is plain public fields with no logic.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.discovery.ColumnBannerModel;
import com.solradex.net.business.model.discovery.DiscoverySubCategory;
import com.solradex.net.business.model.discovery.HomeArticleModel;

import java.util.List;

public class DiscoveryColumnResponse extends LFBaseResponse {

    public DiscoveryColumnModel data;

    public static class DiscoveryColumnModel {
        public int listStyle;
        public long categoryId;
        public String title;
        public List<DiscoverySubCategory> firstSubTitleList;
        public List<ColumnBannerModel> categoryBannerList;
        public List<HomeArticleModel> articleList;
    }
}
