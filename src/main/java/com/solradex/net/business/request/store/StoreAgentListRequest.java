/*
 * Request for store/getAgentList.rest that names a store by storeId and asks for one page of its
 * agents, starting at offset; pageSize is 20 unless the caller changes it.
 */
package com.solradex.net.business.request.store;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "store/getAgentList.rest")
public class StoreAgentListRequest extends LFBaseRequest {

    /**
     * Integer store id; it stays 0 unless the caller sets it.
     */
    public int storeId;
    public int offset;
    public int pageSize = 20;
}
