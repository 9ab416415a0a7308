/*
 * Immutable pair of paths for one photo, the file itself and its thumbnail, fixed at construction.
 */
package com.solradex.widget.photo;

/**
 * One photo of an album: its file path and, when there is one, its thumbnail path.
 */
public class ImageBean {

    private final String data;
    private final String thumbnail;

    public ImageBean(String data, String thumbnail) {
        this.data = data;
        this.thumbnail = thumbnail;
    }

    public String getData() {
        return data;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
