/*
 * Carries a page's share texts, with separate titles and bodies for a WeChat chat (wx) and for
 * moments (wxq), plus text to copy, an icon resource id and the link. Every value is stored
 * exactly as the setters give it.
 */
package com.solradex.base.component.share;

/**
 * What a page shares: the texts for WeChat chat (wx) and moments (wxq), the text to copy, the
 * icon and the link.
 */
public class ShareContentModule {

    /**
     * All texts stay null until set, and nothing here falls back from one platform's text to the
     * other's.
     */
    private String title_wx;
    private String title_wxq;
    private String content_wx;
    private String content_wxq;
    private String copyContent;
    /**
     * Stays 0 until setIconId is called.
     */
    private int iconId;
    private String url;

    public String getTitle_wx() {
        return title_wx;
    }

    public void setTitle_wx(String title_wx) {
        this.title_wx = title_wx;
    }

    public String getTitle_wxq() {
        return title_wxq;
    }

    public void setTitle_wxq(String title_wxq) {
        this.title_wxq = title_wxq;
    }

    public String getContent_wx() {
        return content_wx;
    }

    public void setContent_wx(String content_wx) {
        this.content_wx = content_wx;
    }

    public String getContent_wxq() {
        return content_wxq;
    }

    public void setContent_wxq(String content_wxq) {
        this.content_wxq = content_wxq;
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
