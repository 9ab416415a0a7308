package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 用户点评经纪人

 */

public class GuestCommentAgentResponse extends LFBaseResponse{
}
