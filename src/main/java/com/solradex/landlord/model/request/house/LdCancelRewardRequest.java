/*
 * Carries only the push id that picks the recommendation reward to cancel at the annotated path.
 */
package com.solradex.landlord.model.request.house;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 取消推荐赏
 * </pre>
 */
@RequestAnnotation(path = "/sell/cancelReward.rest")
public class LdCancelRewardRequest extends LdBaseRequest {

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
