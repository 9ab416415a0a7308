/*
 * Wraps a store's houses as a list of HouseItem in data, read through getData only.
 */
package com.solradex.net.business.response.store;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

/**
 * Houses a store sells.
 */
public class StoreHouseListResponse extends LFBaseResponse {

    private List<HouseItem> data;

    public List<HouseItem> getData() {
        return data;
    }
}
