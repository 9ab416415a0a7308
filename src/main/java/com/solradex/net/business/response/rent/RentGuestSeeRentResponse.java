/*
 * Wraps agent details for a rental guest: ids, name, image, phone, notice, and the int fields
 * isWorkTime and imAgentIsValid.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

/**
 * 获取用户预览信息
 */
public class RentGuestSeeRentResponse extends LFBaseResponse {

    private RentGuestSeeRentResponseModel data;

    public RentGuestSeeRentResponseModel getData() {
        return data;
    }

    public void setData(RentGuestSeeRentResponseModel data) {
        this.data = data;
    }

    /**
     * Declared without static, so each instance belongs to an enclosing RentGuestSeeRentResponse
     * and cannot be created without one.
     */
    public class RentGuestSeeRentResponseModel implements Serializable {
        public String imAgentId;
        public Integer agentId;
        public String name;
        public String userImage;
        public String mobile;
        public int isWorkTime;
        public String notice;
        public int imAgentIsValid;
    }
}
