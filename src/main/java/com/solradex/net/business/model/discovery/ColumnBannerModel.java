package com.solradex.net.business.model.discovery;

/**
 * 专栏bannerModel
 */
public class ColumnBannerModel {
    /**
     * Boxed Long, so a missing ID stays null instead of becoming 0.
     */
    public Long bannerId;//banner 的ID
    public String bannerUrl;//banner 跳转url地址
    public String imageUrl;//banner 轮播图地址
}
