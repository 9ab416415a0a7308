package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;

/**
 * 上传看房时间
 */

public class LdPushSeeHouseResponse extends LdBaseResponse {
}
