/*
 * Bean for one startup advertisement, holding only its image URL.
 */
package com.solradex.base.model;

/**
 * An advertisement image from the startup configuration (the "mine" page background).
 */
public class IndexAdvertisementModel {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
