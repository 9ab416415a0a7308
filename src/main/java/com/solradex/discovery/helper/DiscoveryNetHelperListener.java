/*
 * Callback base for DiscoveryNetHelper results: subclasses must handle success and failure, while
 * share-info success does nothing by default.
 */
package com.solradex.discovery.helper;

import com.solradex.net.business.model.discovery.ArticleShareModel;

public abstract class DiscoveryNetHelperListener {
    public void getShareInfoSucceed(ArticleShareModel shareModel){}
    /**
     *
     * @param operatetype 操作类型
     * @param succeedMsg 成功的文字信息，如：评论数，点赞数等
     */
    public abstract void serviceSucceed(int operatetype,String succeedMsg);

    public abstract void serviceFailed(String errorMsg);
}
