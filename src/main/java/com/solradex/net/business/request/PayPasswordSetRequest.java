/*
 * Request to the setPayPassword path carrying the user id, the new and confirmed pay passwords, an
 * old password and a mode code in type.
 */
package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 修改密码
 */
@RequestAnnotation(path = "/payUnion/setPayPassword.rest")
public class PayPasswordSetRequest extends LFBaseRequest {
    public long userId;
    public String payPassword;
    public String confirmedPayPassword;
    public String srcPassword;
    public int type;//1是忘记支付密码设置,2是需要输入旧支付密码，3首次设置
}
