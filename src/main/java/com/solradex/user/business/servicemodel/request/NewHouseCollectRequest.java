/*
 * Saves one new-house estate for a guest through newHouse/collec.rest, with both ids as ints.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "newHouse/collec.rest")
public class NewHouseCollectRequest extends LFBaseRequest {
    public int subEstateId;
    public int guestId;
}
