/*
 * Response whose public data field carries one LdHaveRewardModel and nothing else.
 */
package com.solradex.net.business.response.landlord;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.landlord.LdHaveRewardModel;

public class LdHaveRewardResponse extends LFBaseResponse {

    public LdHaveRewardModel data;
}
