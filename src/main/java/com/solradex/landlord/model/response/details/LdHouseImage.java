/*
 * Serializable image record holding type, type description, thumbnail, large image and description
 * fields, plus imgKey and type values, each stored and returned through plain getters and setters
 * with no logic between them.
 */
package com.solradex.landlord.model.response.details;

import java.io.Serializable;

/**
 * 类描述：地址出租图片返回实体
 */

public class LdHouseImage implements Serializable {

    /**
     * 图片类型标识
     */
    private int imgType;
    /**
     * 图片类型描述
     */
    private String imgTypeDesc;
    /**
     * 缩略图
     */
    private String thumbnail;
    /**
     * 大图地址
     */
    private String bigImage;
    /**
     * 图片描述
     */
    private String imageDesc;

    /**
     * Stored and returned as given; nothing in this class derives it from the other fields.
     */
    private String imgKey;

    /**
     * Separate from imgType; the two fields are set and read independently and never linked here.
     */
    private int type;

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getImgTypeDesc() {
        return imgTypeDesc;
    }

    public void setImgTypeDesc(String imgTypeDesc) {
        this.imgTypeDesc = imgTypeDesc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
