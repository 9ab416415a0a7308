/*
 * Carries the operator id, house id, image key and new description for the annotated call that
 * updates one image's text. The house id is a Long, as in the edit-lock requests, not an int as in
 * the other photo requests.
 */
package com.solradex.landlord.model.request.photo;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 更新图片描述
 * </pre>
 */
@RequestAnnotation(path = "houseres/updateImageDescNew.rest")
public class LdUpdateImageDescRequest extends LdBaseRequest {
    /**
     * 操作人ID
     */
    private int guestId;

    /**
     * 房源ID
     */
    private Long houseId;

    /**
     * 图片KEY
     */
    private String imgKey;

    /**
     * 图片描述
     */
    private String desc;

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    /**
     * The id is a boxed Long, so this is null until setHouseId runs.
     */
    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    /**
     * The image key picks the image whose description changes. It and desc are Strings and stay
     * null until set.
     */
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
