/*
 * Sends a request that records an IM contact between the logged-in user, as guest, and the given
 * agent. No cover progress is shown, service errors are not processed and no listener is passed,
 * so the caller never sees the result.
 */
package com.solradex.user.business.im.utils;

import com.solradex.base.common.LFGlobalCache;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.net.business.request.im.SetIMRecordByGuestAndAgentRequest;
import com.solradex.user.business.servicemodel.response.SetIMRecordByGuestAndAgentResponse;

public class ImUserServiceUtils {
	public static void buildContact(long agentId) {
		SetIMRecordByGuestAndAgentRequest request = new SetIMRecordByGuestAndAgentRequest();
		// The guest id comes from the cached user info, so a user must be logged in and cached
		// first.
		request.setGuestId(LFGlobalCache.getIns().getUserInfo().getUserId());
		request.setAgentId(agentId);
		LFServiceReqModel.Builder<SetIMRecordByGuestAndAgentResponse> builder = new LFServiceReqModel.Builder<>();
		builder
				.setShowCoverProgress(false)
				.setProcessServiceError(false)
				.setRequest(request)
				.setResponseClass(LFBaseResponse.class)
				.setResponseClass(SetIMRecordByGuestAndAgentResponse.class);

		LFServiceOps.loadData(builder.build(), null );
	}
}
