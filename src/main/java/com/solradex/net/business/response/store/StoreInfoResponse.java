/*
 * Carries the store's StoreInfoModel in the public data field.
 */
package com.solradex.net.business.response.store;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of a store's information.
 */
public class StoreInfoResponse extends LFBaseResponse {

    public StoreInfoModel data;
}
