/*
 * Response whose data holds an agent name, an artsVision value, a message and a head-photo URL,
 * all kept as strings.
 */
package com.solradex.net.business.response.landlord;

import com.solradex.net.business.base.LFBaseResponse;

public class LdHouseAddRewardResponse extends LFBaseResponse {

    public LdHouseAddReward data;

    public class LdHouseAddReward {
        public String agentName;
        public String artsVision;
        public String message;
        public String photoHeadUrl;
    }
}
