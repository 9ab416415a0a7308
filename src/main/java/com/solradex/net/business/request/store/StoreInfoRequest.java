/*
 * Request for store/getStorePriceInfo.rest that identifies the store by its integer storeId.
 */
package com.solradex.net.business.request.store;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "store/getStorePriceInfo.rest")
public class StoreInfoRequest extends LFBaseRequest {

    public int storeId;
}
