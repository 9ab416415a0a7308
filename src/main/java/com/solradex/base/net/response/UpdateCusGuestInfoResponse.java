/*
 * Declares no members of its own, so the reply is read as a bare LFBaseResponse.
 */
package com.solradex.base.net.response;

import com.solradex.net.business.base.LFBaseResponse;

public class UpdateCusGuestInfoResponse extends LFBaseResponse {
}
