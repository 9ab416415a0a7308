/*
 * Request for the payUnion set-pay-password path: a user id, a source password, an int type, and
 * the new pay password given twice.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/setPayPassword.rest")
public class PayPasswordSetRequest extends LFBaseRequest {
    public long userId;
    public String srcPassword;
    public int type;
    public String payPassword;
    public String confirmedPayPassword;
}
