package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 发表小区评论
 */

public class CommentEstateBySubEstateIdResponse extends LFBaseResponse{

}
