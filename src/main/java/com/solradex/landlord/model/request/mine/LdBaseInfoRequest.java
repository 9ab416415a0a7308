package com.solradex.landlord.model.request.mine;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * 获取用户信息
 */
@RequestConfig(path = "getFdBaseInfo.rest")
public class LdBaseInfoRequest extends LdBaseRequest {

}
