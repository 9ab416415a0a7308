/*
 * Request model for the popular-search path; its only field is a public cityId, which is 0 unless
 * assigned.
 */
package com.solradex.user.business.servicemodel.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * @Description: 获取热门搜索词列表请求model
 */
@RequestConfig(path = "siteSearch/getPopularSearch.rest")
public class GetHotKeyListRequest extends LFBaseRequest {

    public int cityId;
}
