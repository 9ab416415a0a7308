/*
 * Carries reward price and bargain day values, plus their selected counterparts, as four strings
 * inside data on top of LdBaseResponse.
 */
package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;

public class LdHouseSellRewardResponse extends LdBaseResponse {
    public LdHouseSellReward data;

    public class LdHouseSellReward {
        public String rewardPrice;
        public String bargainDay;
         public String selectedRewardPrice;
        public String selectedBargainDay;

    }

}
