package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of sending the SMS code; status and message only.
 */
public class PayVerifyCodeResponse extends LFBaseResponse {

}
