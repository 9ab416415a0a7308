/*
 * Serializable share payload holding a link, a picture address, a title and body text. Fields are
 * public and only getters exist, so code that builds one assigns the fields directly.
 */
package com.solradex.user.business.model;

import java.io.Serializable;

/**
 *  微信分享楼盘信息
 */
public class WeChatShareModel implements Serializable {
    public String linkUrl;//     链接
    public String picUrl;//     图片地址
    public String title;//    标题
    public String content;// 内容

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
