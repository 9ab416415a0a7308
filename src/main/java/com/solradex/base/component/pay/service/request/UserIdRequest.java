/*
 * Request carrying only a user id; the presenter uses it to ask whether a pay password exists.
 */
package com.solradex.base.component.pay.service.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

@RequestConfig(path = "/payUnion/selectIsExistPayPassword.rest")
public class UserIdRequest extends LFBaseRequest {
    public long userId;
}
