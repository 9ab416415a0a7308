package com.solradex.landlord.model.request.photo;

import com.solradex.landlord.model.request.base.LdBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 上传一张房源图片（文件内容随请求体发送）
 */
@RequestAnnotation(path = "houseres/uploadPicNew.rest")
public class LdHousePublishPhotoRequest extends LdBaseRequest {

    private int houseId;

    /**
     * 图片类别：首图、客厅、卧室、厨房、卫生间、房产证、身份证
     */
    private int imgType;

    /**
     * 图片描述
     */
    private String desc;

    private int guestId;

    private byte[] fileBytes;

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }
}
