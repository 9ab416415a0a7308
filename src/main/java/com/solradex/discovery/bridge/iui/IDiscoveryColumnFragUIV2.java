/*
 * UI callbacks for the column screen: the first load brings banners together with articles, and
 * later pages bring articles only.
 */
package com.solradex.discovery.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.discovery.ColumnBannerModel;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;

import java.util.List;

public interface IDiscoveryColumnFragUIV2 extends IUi {
    void getColumnListSucceed(List<ColumnBannerModel> data, List<HomeArticleModelV2> articleData);
    void getColumnListMoreSucceed(List<HomeArticleModelV2> list);
}
