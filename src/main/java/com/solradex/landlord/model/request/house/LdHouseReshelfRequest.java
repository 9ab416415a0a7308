package com.solradex.landlord.model.request.house;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 重新上架
 * </pre>
 */
@RequestAnnotation(path = "/release/rePbulishHouse.rest")
public class LdHouseReshelfRequest extends LdBaseRequest {
    //房东登录信息
    public int guestId;
    //房源ID
    public int houseId;
}
