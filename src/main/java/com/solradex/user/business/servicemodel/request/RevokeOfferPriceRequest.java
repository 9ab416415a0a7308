/*
 * Withdraws a guest's earlier bid, named by preBidId, through the annotated path. Both ids are
 * primitive longs.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 撤销出价
 */
@RequestAnnotation(path = "offerPrice/revokeOfferPrice.rest")
public class RevokeOfferPriceRequest extends LFBaseRequest {

    public long guestId;

    public long preBidId;
}
