package com.solradex.landlord.model.request.house;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 查询是否有推荐悬赏
 * </pre>
 */
@RequestAnnotation(path = "/release/getHouseSoleInfoing.rest")
public class LdHaveRewardRequest extends LdBaseRequest {
    //房源ID
    public int houseId;
    //房东登录信息
    public int guestId;
}
