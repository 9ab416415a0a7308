/*
 * Carries share text and links. Only the title can be changed after creation, because the body,
 * picture and link have getters only. Because of Serializable, all four String fields are written
 * together.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

/**
 * What a price page shares to WeChat: title, text, picture and link.
 */
public class ThirdShareModel implements Serializable {

    private String title;

    private String content;

    private String picUrl;

    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
