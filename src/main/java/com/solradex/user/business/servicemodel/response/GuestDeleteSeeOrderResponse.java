/*
 * Deprecated empty reply type that adds nothing to LFBaseResponse.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

@Deprecated
public class GuestDeleteSeeOrderResponse extends LFBaseResponse {
}
