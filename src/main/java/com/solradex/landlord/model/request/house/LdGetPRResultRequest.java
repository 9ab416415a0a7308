/*
 * Carries the push id whose reward result page info is fetched. It has the same single field as
 * the cancel-reward request but a different path.
 */
package com.solradex.landlord.model.request.house;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 获取推荐赏结果页的信息
 * </pre>
 */
@RequestAnnotation(path = "/sell/getPushRewardResult.rest")
public class LdGetPRResultRequest extends LdBaseRequest{

    /**
     * 推荐id
     */
    private int pushId;

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }
}
