/*
 * Adds nothing to LFBaseResponse and only gives this reply its own type.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

public class AgreeOrRejectToGroupResponse extends LFBaseResponse {
}
