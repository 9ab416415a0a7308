/*
 * Carries only the push id for the recommendation call at the annotated path.
 */
package com.solradex.landlord.model.request.house;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 推荐
 * </pre>
 */
@RequestAnnotation(path = "/sell/pushReward.rest")
public class LdPushSeeHouseRequest extends LdBaseRequest {

    /**
     * 推荐id
     */
    private int pushId;

    /**
     * Reads 0 until setPushId is called.
     */
    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }
}
