/*
 * Request for the payUnion dynamic verify code path, carrying only a phone number as a public
 * field.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/getDynamicVerifyCode.rest")
public class GetSecurityCodeRequest extends LFBaseRequest {
    public String phone;
}
