/*
 * Fields for personConter/uncollect.rest. serviceType starts at 1, guestId and systemHouseType
 * default to 0, and houseId defaults to null.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 取消收藏
 */
@RequestAnnotation(path = "personConter/uncollect.rest")
public class UnCollectRequest extends LFBaseRequest{

    public long guestId;
    public String houseId;
    public int systemHouseType;
    public int serviceType = 1;
}
