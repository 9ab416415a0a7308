/*
 * Carries the agent returned after sending a rental IM message: data holds the agent's ids, name,
 * phone and the int codes described inline, behind getData and setData.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 租房向经纪人发送IM
 */
public class RentSendIMChatResponse extends LFBaseResponse {

    private RentSendIMChatResponseModel data;

    public RentSendIMChatResponseModel getData() {
        return data;
    }

    public void setData(RentSendIMChatResponseModel data) {
        this.data = data;
    }

    /**
     * Not static, so an instance needs an enclosing RentSendIMChatResponse to be created.
     */
    public class RentSendIMChatResponseModel {
        public String imAgentId;
        public Integer agentId;
        public String name;
        public String mobile;
        public int agentType;//当前经纪人业务类型，1 买房经纪人 2 租房经纪人 3 二手房业务员
        public int isWorkTime;//是否工作时间
        public int imAgentIsValid;//IM账号是否有效，0-无效，1-有效
    }
}
