/*
 * Request for personConter/getPersonConter.rest that identifies the guest by a long guestId.
 */
package com.solradex.net.business.request.userinfo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "personConter/getPersonConter.rest")
public class PersonCenterRequest extends LFBaseRequest {

    public long guestId;

}
