/*
 * Request that asks the dynamic verify code path for a code for one phone number.
 */
package com.solradex.base.component.pay.service.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

@RequestConfig(path = "/payUnion/getDynamicVerifyCode.rest")
public class GetSecurityCodeRequest extends LFBaseRequest {
    public String phone;
}
