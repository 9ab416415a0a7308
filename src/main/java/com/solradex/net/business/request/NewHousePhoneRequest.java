/*
 * Long guestId and subEstateId for newHouse/newHouseCallPhone.rest; both are public and start at
 * 0.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "newHouse/newHouseCallPhone.rest")
public class NewHousePhoneRequest extends LFBaseRequest {
    public long guestId;
    public long subEstateId;
}
