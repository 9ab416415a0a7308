/*
 * Holds one image folder's name and its photo paths, caching the count and the first path when
 * built.
 */
package com.solradex.widget.photo;

import java.util.ArrayList;

public class LFBaseImageBean {
    private String topImagePath;// 文件夹的第一张图片
    private String folderName;  // 文件夹的名字
    private int imageCounts;    // 图片的数量
    private ArrayList<String> photos;// 放置图片的集合

    /**
     * photos must be non-null and non-empty, because its size and first entry are read here. The
     * list is kept by reference, so later changes do not update imageCounts or topImagePath.
     */
    public LFBaseImageBean(String folderName, ArrayList<String> photos) {
        this.folderName = folderName;
        this.photos = photos;
        imageCounts = photos.size();
        this.topImagePath = photos.get(0); //图片文件夹的第一张图片的地址
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

}
