package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of asking to be told when an estate opens; status and message only.
 */
public class RemindOpenSellResponse extends LFBaseResponse {

}
