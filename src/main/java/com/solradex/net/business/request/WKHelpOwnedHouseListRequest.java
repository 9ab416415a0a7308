package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 个人中心,我是房东十万火急请求
 **/
@RequestAnnotation(path = "house/getInterestRecordHouseLists.rest")
public class WKHelpOwnedHouseListRequest extends OwnHouseListBaseRequest {

}
