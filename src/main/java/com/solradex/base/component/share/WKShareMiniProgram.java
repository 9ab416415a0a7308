/*
 * A WKShareWeb that also carries a mini program's userName and path, and sets its platform to
 * WEIXIN_MINI_PROGRAM when constructed.
 */
package com.solradex.base.component.share;

/**
 * A WeChat mini program page to share; the web page is what older WeChat versions open instead.
 */
public class WKShareMiniProgram extends WKShareWeb {

    private String userName;
    private String path;

    public WKShareMiniProgram(String webpageUrl, String userName, String path) {
        super(webpageUrl);
        this.userName = userName;
        this.path = path;
        setToPlatform(SHARE_PLATFORM.WEIXIN_MINI_PROGRAM);
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }
}
