/*
 * Request carrying an agent id and a house id, tagged with a cancel-picture path and marked
 * deprecated.
 */
package com.solradex.landlord.model.request.details;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/** 拍照返回，如果之前进入过编辑的话，则将锁去除
 */
@Deprecated
@RequestAnnotation(path = "houseres/cancelPic.rest")
public class LdReturnPhotoEditLockRequest extends LFBaseRequest {

    private int guestId; //经纪人ID
    /**
     * A boxed Long, so it is null until set, unlike guestId, which defaults to 0.
     */
    private Long houseId; //房源ID

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

}
