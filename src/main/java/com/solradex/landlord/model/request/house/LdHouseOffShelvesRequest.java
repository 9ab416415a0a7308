package com.solradex.landlord.model.request.house;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 下架房源
 * </pre>
 */
@RequestAnnotation(path = "/release/updateOffShelves.rest")
public class LdHouseOffShelvesRequest extends LdBaseRequest {
    //房东登录信息
    public int guestId;
    //房源ID
    public int houseId;
}
