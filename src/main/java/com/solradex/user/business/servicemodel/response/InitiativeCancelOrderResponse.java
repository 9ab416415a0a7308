package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 主动取消订单

 */

public class InitiativeCancelOrderResponse extends LFBaseResponse{

}
