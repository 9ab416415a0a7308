/*
 * Carries only the guest id for the wallet information call, at the path named by its annotation.
 */
package com.solradex.user.business.servicemodel.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 钱包信息: the balance and whether a pay password is set.
 */
@RequestAnnotation(path = "wallet/getWalletInfo.rest")
public class GetWalletInfoRequest extends LFBaseRequest {

    /**
     * A long id that stays 0 until setGuestId is called.
     */
    private long guestId;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }
}
