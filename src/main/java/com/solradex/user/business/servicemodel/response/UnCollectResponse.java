/*
 * Adds nothing to LFBaseResponse, so the reply is read through inherited members only.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

public class UnCollectResponse extends LFBaseResponse {

}
