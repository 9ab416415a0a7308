/*
 * Carries a single string as its data on top of LdBaseResponse.
 */
package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;

public class LdRewardOrderResponse extends LdBaseResponse
{
	public String data;
}
