/*
 * Share payload for a web link. The link is fixed at construction; title, description and
 * thumbnail are set afterwards, and the target platform is held by WKShareObject.
 */
package com.solradex.base.component.share;

/**
 * A web page to share: its link, title, description and thumbnail (the app logo when none is set).
 */
public class WKShareWeb extends WKShareObject {

    private String webpageUrl;
    private String title;
    private String description;
    private WKShareImg thumb;

    public WKShareWeb(String webpageUrl) {
        super();
        this.webpageUrl = webpageUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WKShareImg getThumb() {
        // Never returns null: when no thumbnail was set, each call builds a fresh default
        // WKShareImg.
        return thumb == null ? new WKShareImg() : thumb;
    }

    public void setThumb(WKShareImg thumb) {
        this.thumb = thumb;
    }
}
