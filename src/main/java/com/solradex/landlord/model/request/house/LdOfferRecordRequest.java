/*
 * Carries a house id plus paging values for fetching that house's bid list at the annotated path.
 */
package com.solradex.landlord.model.request.house;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 出价列表
 * </pre>
 */
@RequestAnnotation(path = "/sell/searchBidList.rest")
public class LdOfferRecordRequest extends LdBaseRequest {
    //房源ID
    private int houseId;
    //第一页
    private int offset = 0;
    // 默认每页10条
    private int pageSize = 10;

    /**
     * The offset starts at 0, the first page, until this is called.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * The page size defaults to 10, so without this call each request asks for 10 bids.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getOffset() {
        return offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getHouseId() {
        return houseId;
    }
}
