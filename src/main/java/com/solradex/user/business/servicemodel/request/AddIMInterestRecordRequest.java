package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.request.BaseInterestRequest;

/**
 * 接口说明：项目访客埋点接口
 */
@RequestAnnotation(path = "im/addIMInterestRecord.rest")
public class AddIMInterestRecordRequest extends BaseInterestRequest {
}
