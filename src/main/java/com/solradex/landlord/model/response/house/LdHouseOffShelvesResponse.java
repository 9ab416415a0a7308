/*
 * Adds nothing to LdBaseResponse, so only the inherited fields are carried.
 */
package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;

public class LdHouseOffShelvesResponse extends LdBaseResponse {
}
