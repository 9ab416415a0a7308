/*
 * Sends a user id and a pay password to the checkPayPassword path so the server can check that
 * password.
 */
package com.solradex.net.business.request.third;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/checkPayPassword.rest")
public class YuEPayCheckRequest extends LFBaseRequest {
    public long userId;
    public String payPassword;
}
