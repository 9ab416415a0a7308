/*
 * Request class that adds nothing to LdBaseRequest; only its annotation sets the request path.
 */
package com.solradex.landlord.model.request.base;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

@RequestAnnotation(path = "houseres/basedata.rest")
public class BaseRequest extends LdBaseRequest {
}
