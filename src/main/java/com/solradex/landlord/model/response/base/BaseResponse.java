/*
 * Adds a public BaseAllData payload field to the common LdBaseResponse type.
 */
package com.solradex.landlord.model.response.base;

import com.solradex.landlord.base.LdBaseResponse;

public class BaseResponse extends LdBaseResponse {


	public BaseAllData data;
}
