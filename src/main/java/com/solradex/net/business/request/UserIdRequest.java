/*
 * Request carrying only a user id, sent to the path that checks whether a pay password exists.
 */
package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 判断是否已设置支付密码
 * */
@RequestAnnotation(path = "/payUnion/selectIsExistPayPassword.rest")
public class UserIdRequest extends LFBaseRequest {
    public long userId;
}
