/*
 * Response type that adds no fields to LFBaseResponse.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

public class CommentEstateBySubEstateIdResponse extends LFBaseResponse {

}
