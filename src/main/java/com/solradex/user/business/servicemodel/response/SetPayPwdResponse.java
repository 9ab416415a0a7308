package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of setting the pay password; status and message only.
 */
public class SetPayPwdResponse extends LFBaseResponse {

}
