/*
 * UI callbacks for the favourites list: a first page, an appended page or a failure, as
 * DiscoveryCollectFragPresenter chooses.
 */
package com.solradex.discovery.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.discovery.HomeArticleModel;

import java.util.List;

public interface IDiscoveryCollectFragUI extends IUi {

    public void getCollectArticleListSucceed(List<HomeArticleModel> list);

    public void getCollectArticleListMoreSucceed(List<HomeArticleModel> list);

    public void getListFailed();
}
