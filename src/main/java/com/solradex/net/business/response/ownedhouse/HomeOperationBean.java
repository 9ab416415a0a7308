/*
 * A bean mixing public fields (titles, image, tap targets, share flag) with private share texts
 * and resId behind getters; only url and resId have setters, so they are the fields code can
 * replace after the bean is built.
 */
package com.solradex.net.business.response.ownedhouse;

/**
 * One entry of an operation column (home icons, banners, news): its image, title, where a tap
 * leads (url, else defaultUrl) and how the opened page is shared. resId is the built-in picture
 * used while no image URL is given.
 */
public class HomeOperationBean {

    public String title;

    public String subTitle;

    public String imgUrl;

    public String url;

    public String defaultUrl;

    /**
     * An int flag with no getter, read straight from the field; its values are not interpreted
     * here.
     */
    public int isShare;

    private String shareTitle;

    private String shareContent;

    private String shareImageUrl;

    private int resId;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
