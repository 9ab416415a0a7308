package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of a login; status and message only.
 */
public class LoginResponse extends LFBaseResponse {

}
