/*
 * Response wrapper that adds an LdBaseInfoData payload to the shared base response.
 */
package com.solradex.landlord.model.response.mine;

import com.solradex.landlord.base.LdBaseResponse;

public class LdBaseInfoResonse extends LdBaseResponse {
    public LdBaseInfoData data;
}
