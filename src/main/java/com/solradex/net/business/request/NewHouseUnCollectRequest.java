/*
 * Carries guestId as a long and subEstateId as an int for newHouse/uncollec.rest; both start at 0.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "newHouse/uncollec.rest")
public class NewHouseUnCollectRequest extends LFBaseRequest {
    public long guestId;
    public int subEstateId;
}
