package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 新楼盘意向预约单
 */

public class AddEstateSubBookingResponse extends LFBaseResponse{
}
