/*
 * Collects the banners and headlines for one screen into two lists held by one object. Callers
 * append with addBanners and addNewsModel, then read the lists back through the getters. The
 * nested BannerModel and NewsModel are plain holders filled through their setters.
 */
package com.solradex.net.business.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Banners and news headlines shown above the new-house list, gathered from the operation columns.
 */
public class BannerNewsModel {

    /**
     * Final and created at construction, so the list is never null and add never fails on it. The
     * getter hands out this same list, so changes made through it show here too.
     */
    private final List<BannerModel> bannerModels = new ArrayList<>();

    private final List<NewsModel> newsModels = new ArrayList<>();

    public List<BannerModel> getBannerModels() {
        return bannerModels;
    }

    public List<NewsModel> getNewsModels() {
        return newsModels;
    }

    /**
     * Appends in call order, and keeps duplicates and null, since ArrayList accepts both.
     */
    public void addBanners(BannerModel banner) {
        bannerModels.add(banner);
    }

    public void addNewsModel(NewsModel news) {
        newsModels.add(news);
    }

    /**
     * Static nested, so it can be created without a BannerNewsModel instance.
     */
    public static class BannerModel {

        private String bannerUrl;

        private String gotoUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }
    }

    public static class NewsModel {

        private String title;

        private String subTitle;

        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
