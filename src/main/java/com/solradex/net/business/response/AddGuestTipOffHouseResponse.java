package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of a tip-off on a house; status and message only.
 */
public class AddGuestTipOffHouseResponse extends LFBaseResponse {

}
