/*
 * Response with no fields of its own; only what LFBaseResponse declares is carried.
 */
package com.solradex.net.business.response.im;

import com.solradex.net.business.base.LFBaseResponse;

public class AgreeOrRejectToGroupResponse extends LFBaseResponse {
}
