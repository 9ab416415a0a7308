/*
 * Request for the payUnion check-pay-password path, sending a pay password together with a user
 * id.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/checkPayPassword.rest")
public class YuEPayCheckRequest extends LFBaseRequest {
    public String payPassword;
    public long userId;
}
