package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 *
 * <p>
 * 查询用户新房看房单
 *
 *
 */
@Deprecated
public class FindGuestSeeNewHouseOrdersResponse extends LFBaseResponse {
}
