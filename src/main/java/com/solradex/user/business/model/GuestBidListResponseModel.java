/*
 * Serializable holder for an offer status and lists of offers and adjustments; all three fields
 * start null.
 */
package com.solradex.user.business.model;

import java.io.Serializable;
import java.util.List;

public class GuestBidListResponseModel implements Serializable {

    public OfferStatusResponseModel offerStatus;
    public List<OfferPriceListModel> offerList;
    public List<HistoryOfAdjustmentModel> historyAdjustmentList;
}
