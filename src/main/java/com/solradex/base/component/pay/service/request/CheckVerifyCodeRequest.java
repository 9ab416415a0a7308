/*
 * Request that sends a phone number, together with the verify code entered for it, to the check
 * path.
 */
package com.solradex.base.component.pay.service.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

@RequestConfig(path = "/payUnion/checkVerifyCodeCommon.rest")
public class CheckVerifyCodeRequest extends LFBaseRequest {
    public String verifyCode;
    public String phone;
}
