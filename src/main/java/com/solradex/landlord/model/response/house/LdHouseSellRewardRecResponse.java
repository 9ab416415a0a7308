package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;

/**
 * 房源奖励推荐上传表单
 */

public class LdHouseSellRewardRecResponse extends LdBaseResponse {
}
