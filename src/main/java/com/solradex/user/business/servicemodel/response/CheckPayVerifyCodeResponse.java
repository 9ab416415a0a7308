package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of the SMS code check; status and message only.
 */
public class CheckPayVerifyCodeResponse extends LFBaseResponse {

}
