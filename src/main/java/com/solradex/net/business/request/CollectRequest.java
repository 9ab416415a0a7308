/*
 * Adds or removes a collected house for a guest; serviceType defaults to 1, the add case, and is
 * set to 4 to remove.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "personConter/collect.rest")

/**
 * 关注或取消关注
 */
public class CollectRequest extends LFBaseRequest {
    //1添加  4删除
    public int serviceType = 1;
	/**
	 * guestId 用户的id
	 */
	public long guestId;
    /**
     * 房源类型
     */
    public int systemHouseType;
	/**
	 * 房子id  这个是去重之后的
	 */
	public String houseId;

}
