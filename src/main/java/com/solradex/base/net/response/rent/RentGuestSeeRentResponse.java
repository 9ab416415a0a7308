/*
 * Reply whose private data field, reached through getData and setData, holds one
 * RentGuestSeeRentResponseModel with contact details and int flags.
 */
package com.solradex.base.net.response.rent;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

public class RentGuestSeeRentResponse extends LFBaseResponse {

    private RentGuestSeeRentResponseModel data;

    public RentGuestSeeRentResponseModel getData() {
        return data;
    }

    public void setData(RentGuestSeeRentResponseModel data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing
     * RentGuestSeeRentResponse.
     */
    public class RentGuestSeeRentResponseModel implements Serializable {

        public Integer agentId;
        public String name;
        public String mobile;
        public String notice;
        public String userImage;
        public int isWorkTime;
        public String imAgentId;
        public int imAgentIsValid;
    }
}
