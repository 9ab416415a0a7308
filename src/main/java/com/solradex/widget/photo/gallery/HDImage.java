/*
 * Immutable holder of one image address, set at construction.
 */
package com.solradex.widget.photo.gallery;

/**
 * A picture the gallery shows full size, by its address.
 */
public class HDImage {

    private final String imageUrl;

    public HDImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
