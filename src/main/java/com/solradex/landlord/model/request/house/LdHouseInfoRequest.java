package com.solradex.landlord.model.request.house;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 房源列表
 * </pre>
 */
@RequestAnnotation(path = "/release/getHouseFdListInfo.rest")
public class LdHouseInfoRequest extends LdBaseRequest {
    //房东登录信息
    public String hostMobile;
    //房源状态信息
    public int type;
}
