/*
 * Response to a follow or unfollow request; it adds no fields to the base response.
 */
package com.solradex.net.business.response.agent;

import com.solradex.net.business.base.LFBaseResponse;

public class AddOrCancelFollowAgentResponse extends LFBaseResponse {
}
