/*
 * UI callbacks for the recommended article feed: a full list to show, or more items to append.
 */
package com.solradex.discovery.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;

import java.util.ArrayList;

public interface IDiscoveryRecommendFragUI extends IUi {

    public void loadArticleSucceed(ArrayList<HomeArticleModelV2> mList);

    public void addMoreData(ArrayList<HomeArticleModelV2> mList);
}
