/*
 * Bean for one gallery picture: its URL and the imgType it is grouped by.
 */
package com.solradex.base.model;

import java.io.Serializable;

/**
 * One estate picture and the category (imgType) it is grouped under in the gallery.
 */
public class EstateImageModel implements Serializable {

    /**
     * Defaults to 0 when the data does not set it.
     */
    private int imgType;
    private String imageUrl;

    public int getImgType() {
        return imgType;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
