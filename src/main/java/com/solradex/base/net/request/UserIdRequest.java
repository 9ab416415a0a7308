/*
 * Request that sends only a user id to the payUnion path that selects whether a pay password
 * exists.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/selectIsExistPayPassword.rest")
public class UserIdRequest extends LFBaseRequest {
    public long userId;
}
