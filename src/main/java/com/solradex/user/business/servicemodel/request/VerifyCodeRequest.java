/*
 * Asks the annotated path to check a phone number and generate a verification code.
 * identifyCodeType picks the purpose, using the codes listed in its comment. isShowLoading returns
 * false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 请求验证码
 */
@RequestAnnotation(path = "register/checkAndGenerateIdentifyCode.rest")
public class VerifyCodeRequest extends LFBaseRequest {

    public String guestTelPhoneNum;/**用户手机号*/

    public int identifyCodeType;/** 3 角色修改 4 绑定手机号 5 修改交易密码 */

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
