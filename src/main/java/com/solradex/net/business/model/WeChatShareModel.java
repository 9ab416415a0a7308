/*
 * Carries the link, picture, title, text and mini-program id and path used to share a listing to
 * WeChat.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

public class WeChatShareModel implements Serializable {

    public String linkUrl;
    public String picUrl;
    public String title;
    public String content;
    public String wxApplicationOriginId;
    public String wxApplicationPath;
}
