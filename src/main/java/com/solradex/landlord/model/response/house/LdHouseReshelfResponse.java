package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;

/**
 * 房源重新上架
 */

public class LdHouseReshelfResponse extends LdBaseResponse {
}
