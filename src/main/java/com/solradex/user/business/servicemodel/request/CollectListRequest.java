/*
 * Pages through a guest's collect list at personConter/collectList.rest, answering false for
 * isShowLoading.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "personConter/collectList.rest")
public class CollectListRequest extends LFBaseRequest {

    @Override
    public boolean isShowLoading() {
        return false;
    }

    public long guestId;
    /**
     * The defaults ask for page id 0 with 10 items per page.
     */
    public int pageId = 0;
    public int pageSize = 10;
}
