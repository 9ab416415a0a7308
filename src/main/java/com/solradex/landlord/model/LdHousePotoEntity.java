/*
 * Tracks one image in an upload batch: its house id, image type, local file path, upload status,
 * and its index within the batch total. Plain getters and setters with no checks.
 */
package com.solradex.landlord.model;

import java.io.Serializable;

public class LdHousePotoEntity implements Serializable {
    /**
     * The house id is a String here, while the other models hold it as an int.
     */
    private String houseId;
    private String imgType;

    //图片的文件路径
    private String filePath;
    //图片上传是否成功
    private int status = -1;
    //图片总数
    private int imageTotal;
    //图片上传序号
    private int imageIndex;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns -1 until setStatus is called.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getImageTotal() {
        return imageTotal;
    }

    public void setImageTotal(int imageTotal) {
        this.imageTotal = imageTotal;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }
}
