/*
 * Single-method view contract: fillData receives one WKSecretaryPageDataResponseModel that holds
 * one page of data.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.ownedhouse.WKSecretaryPageDataResponse;

public interface WKSecretaryUi extends IUi{
    /**
     * Gets one page model.
     */
    void fillData(WKSecretaryPageDataResponse.WKSecretaryPageDataResponseModel responseModel);
}
