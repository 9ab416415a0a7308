package com.solradex.user.business.servicemodel.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * @Description: 地址搜索基本信息数据
 */
@RequestConfig(path = "siteSearch/searchCityAndPosition.rest")
public class BaseInfoRequest extends LFBaseRequest {

}
