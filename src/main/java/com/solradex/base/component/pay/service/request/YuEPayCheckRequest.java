/*
 * Request that sends a user id with an entered pay password to the check path.
 */
package com.solradex.base.component.pay.service.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

@RequestConfig(path = "/payUnion/checkPayPassword.rest")
public class YuEPayCheckRequest extends LFBaseRequest {
    public long userId;
    public String payPassword;
}
