/*
 * Wraps one LdSearchResultModel as the public data field of an LdBaseResponse.
 */
package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;

public class LdSearchResultResponse extends LdBaseResponse {
    public LdSearchResultModel data;
}
