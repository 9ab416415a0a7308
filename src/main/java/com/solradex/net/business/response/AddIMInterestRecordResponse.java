package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of recording a chat interest; status and message only.
 */
public class AddIMInterestRecordResponse extends LFBaseResponse {

}
