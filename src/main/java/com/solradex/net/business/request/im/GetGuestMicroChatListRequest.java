/*
 * Holds a guest ID, an IM agent ID and a system agent type for the findAgentByImAgentId request
 * path, each with a getter and setter.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "agent/findAgentByImAgentId.rest")
public class GetGuestMicroChatListRequest extends LFBaseRequest {

    /**
     * 获取管家信息请求消息
     */

    private Long guestId;

    private String imAgentId;
    /*
    * 系统类型：1.客户端 2.专家端 3.手机端 4.微信端
    * 系统会有一个枚举类，目前只有两个如果枚举类型不符合，将会不返回数据
    */
    private int systemAgentType;

    public int getSystemAgentType() {
        return systemAgentType;
    }

    /**
     * Unlike the other setters here, this one returns this instead of void so it can be chained,
     * e.g. request = new GetGuestMicroChatListRequest().setSystemAgentType(1).
     */
    public GetGuestMicroChatListRequest setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
        return this;
    }

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public String getImAgentId() {
        return imAgentId;
    }

    public void setImAgentId(String imAgentId) {
        this.imAgentId = imAgentId;
    }
}
