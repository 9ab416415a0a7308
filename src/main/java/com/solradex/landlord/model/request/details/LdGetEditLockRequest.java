/*
 * Holds the house id and operator id sent on the edit-lock request whose path is set in the
 * annotation, which also names a container layout and a loading layout.
 */
package com.solradex.landlord.model.request.details;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 房源编辑前获取锁
 * </pre>
 */
@RequestAnnotation(containerResName = "ld_house_details_layout",
        loadingResName = "ld_loading_layout",
        path = "houseres/getEditLock.rest")
public class LdGetEditLockRequest extends LdBaseRequest {

    /**
     * 房源id
     */
    private Long houseId;

    /**
     * 操作人
     */
    private int guestId;

    /**
     * The id is a boxed Long, so this returns null until setHouseId runs.
     */
    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }
}
