package com.solradex.user.business.servicemodel.response;

import com.solradex.base.common.user.LFBaseResponse;

/**
 * Carries only what LFBaseResponse already holds and adds no fields of its own.
 */
public class AgreeOrRejectToGroupResponse extends LFBaseResponse {
}
