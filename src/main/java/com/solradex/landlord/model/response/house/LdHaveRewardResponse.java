/*
 * Adds a public LdHaveRewardModel payload to the fields inherited from LdBaseResponse.
 */
package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.model.LdHaveRewardModel;

/**
 * 是否有奖励金
 */

public class LdHaveRewardResponse extends LdBaseResponse {
    public LdHaveRewardModel data;
}
