/*
 * Reuses every OwnHouseListBaseRequest parameter unchanged and only gives it a different annotated
 * path.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/getInterestRecordHouseLists.rest")
public class WKHelpOwnedHouseListRequest extends OwnHouseListBaseRequest {
}
