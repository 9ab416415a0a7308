/*
 * Plain holder for the four strings a WeChat share test needs: title, body text, target link and
 * image address. Every field starts null and is reached only through its getter and setter.
 * Nothing here checks or copies the values.
 */
package com.solradex.user.debug.weixinshare.bean;

/**
 * What the WeChat share test sends: title, text, link and image.
 */
public class WeiXinShareMessage {

    private String shareTitle;
    private String shareContent;
    private String shareTargetUrl;
    private String shareImageUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTargetUrl() {
        return shareTargetUrl;
    }

    public void setShareTargetUrl(String shareTargetUrl) {
        this.shareTargetUrl = shareTargetUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }
}
