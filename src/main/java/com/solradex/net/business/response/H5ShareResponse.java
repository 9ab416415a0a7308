/*
 * Response wrapping a WeChatShareModel, with shortcuts that read its title, content, link and
 * picture URL directly.
 */
package com.solradex.net.business.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.WeChatShareModel;

public class H5ShareResponse extends LFBaseResponse {
    private WeChatShareModel data;


    public WeChatShareModel getData() {
        return data;
    }

    public void setData(WeChatShareModel data) {
        this.data = data;
    }

    @JsonIgnore
    public String getTitle() {
        return data.title;
    }

    @JsonIgnore
    public String getContent() {
        return data.content;
    }

    @JsonIgnore
    public String getLink() {
        return data.linkUrl;
    }

    @JsonIgnore
    public String getPic() {
        return data.picUrl;
    }
}
