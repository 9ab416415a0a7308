/*
 * Holds the operator id and house id for the call that gives back the house edit lock. Unlike the
 * get-lock request, its annotation sets only a path.
 */
package com.solradex.landlord.model.request.details;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 房源从编辑页面返回清退前释放房源锁
 * </pre>
 */
@RequestAnnotation(path = "houseres/returnEditLock.rest")
public class LdReturnEditLockRequest extends LdBaseRequest {

    /**
     * 操作人
     */
    private int guestId;

    /**
     * 房源id
     */
    private Long houseId;

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    /**
     * Returns null if setHouseId was never called.
     */
    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }
}
