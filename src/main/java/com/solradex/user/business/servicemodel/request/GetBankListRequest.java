/*
 * Adds no fields; only the wallet/getBankList.rest path sets it apart from LFBaseRequest.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "wallet/getBankList.rest")
public class GetBankListRequest extends LFBaseRequest {
}
