/*
 * Carries a RentDetailResponse.WeChatShare payload and exposes its title, content, link and
 * picture through shortcut getters that JsonIgnore hides from JSON mapping.
 */
package com.solradex.base.net.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.net.response.rent.RentDetailResponse;

public class H5ShareResponse extends LFBaseResponse {
    private RentDetailResponse.WeChatShare data;

    public RentDetailResponse.WeChatShare getData() {
        return data;
    }

    public void setData(RentDetailResponse.WeChatShare data) {
        this.data = data;
    }

    /**
     * These shortcuts read data directly, so call them only after checking that getData is
     * non-null.
     */
    @JsonIgnore
    public String getTitle(){
        return data.title;
    }

    @JsonIgnore
    public String getContent(){
        return data.content;
    }

    @JsonIgnore
    public String getLink(){
        return data.linkUrl;
    }

    @JsonIgnore
    public String getPic(){
        return data.picUrl;
    }

}
