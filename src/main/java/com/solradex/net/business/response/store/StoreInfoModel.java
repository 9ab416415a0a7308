/*
 * A bean of two public fields, the share model and the price header, read directly.
 */
package com.solradex.net.business.response.store;

import com.solradex.net.business.model.WeChatShareModel;

/**
 * A store and what its page shares.
 */
public class StoreInfoModel {

    public WeChatShareModel weChatShare;

    /**
     * Name and prices shown in the store header.
     */
    public StorePriceModel storePrice;
}
