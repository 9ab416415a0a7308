/*
 * Response whose data field carries one ArticleShareModel, alongside the fields LFBaseResponse
 * supplies.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.discovery.ArticleShareModel;

public class DiscoveryArticleShareResponse extends LFBaseResponse {

    public ArticleShareModel data;
}
