/*
 * Response whose data holds a reward price and a bargain day, along with selected counterparts of
 * both, all kept as strings.
 */
package com.solradex.net.business.response.landlord;

import com.solradex.net.business.base.LFBaseResponse;

public class LdHouseSellRewardResponse extends LFBaseResponse {

    public LdHouseSellReward data;

    public class LdHouseSellReward {
        public String rewardPrice;
        public String bargainDay;
        public String selectedRewardPrice;
        public String selectedBargainDay;
    }
}
