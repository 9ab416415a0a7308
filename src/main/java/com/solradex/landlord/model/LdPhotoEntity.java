/*
 * Holds one uploaded picture's record: its id, owning house id, URL, key and description. The
 * fields are public and can also be read and written through getter and setter methods.
 */
package com.solradex.landlord.model;

/** 上传图片实体类
 */
public class LdPhotoEntity {

    public Long picId;
    public Long houseId;
    public String picUrl;
    public String imgKey;
    public String desc;

    /**
     * Returns 0 when no id has been set, so callers always get a non-null Long. The other getters
     * return null for fields that were never set.
     */
    public Long getPicId() {
        return picId == null ? 0 : picId;
    }

    public void setPicId(Long picId) {
        this.picId = picId;
    }

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
