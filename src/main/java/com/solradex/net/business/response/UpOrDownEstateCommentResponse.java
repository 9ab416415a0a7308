package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

//点赞或踩住房师点评
public class UpOrDownEstateCommentResponse extends LFBaseResponse {
}
