package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.ownedhouse.WKSecretaryPageDataResponse;

public interface WKSecretaryUi extends IUi{
    /**
     * Gets one page model, though the parameter is named modelList.
     */
    void fillData(WKSecretaryPageDataResponse.WKSecretaryPageDataResponseModel modelList);
}
