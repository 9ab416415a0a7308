/*
 * Request model for the new-house detail path, with subEstateId preset to a fixed default value.
 */
package com.solradex.user.business.servicemodel.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * @Description: 调试用测试请求
 */
@RequestConfig(path = "newHouse/loadNewHouseDetailInfo.rest")
public class DebugTestRequest extends LFBaseRequest {

    public Integer subEstateId = 12323;
}
