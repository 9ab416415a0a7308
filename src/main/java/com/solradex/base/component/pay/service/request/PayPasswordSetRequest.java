/*
 * Request to set a user's pay password: the new password, its confirmation, the old password in
 * srcPassword and a type value.
 */
package com.solradex.base.component.pay.service.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

@RequestConfig(path = "/payUnion/setPayPassword.rest")
public class PayPasswordSetRequest extends LFBaseRequest {
    public long userId;
    public int type;
    public String payPassword;
    public String confirmedPayPassword;
    /**
     * 旧密码
     */
    public String srcPassword;
}
