package com.solradex.net.business.response.im;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.im.ImRCSResult;

/**
 * Response wrapping an ImRCSResult as its payload; data may be null.
 */
public class ImRCSMsgResponse extends LFBaseResponse {
    public ImRCSResult data;
}
