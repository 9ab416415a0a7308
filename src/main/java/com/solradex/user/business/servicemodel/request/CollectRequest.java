/*
 * Body for personConter/collect.rest naming a guest, a house and its systemHouseType; it answers
 * false for isShowLoading.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "personConter/collect.rest")
public class CollectRequest extends LFBaseRequest {

    @Override
    public boolean isShowLoading() {
        return false;
    }

    public long guestId;
    public String houseId;
    public int systemHouseType;
}
