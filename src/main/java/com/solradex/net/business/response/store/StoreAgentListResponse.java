/*
 * Wraps a store's agents as a list of StoreAgentModel in data, read through getData.
 */
package com.solradex.net.business.response.store;

import com.solradex.net.business.base.LFBaseResponse;

import java.util.List;

/**
 * The agents of a store.
 */
public class StoreAgentListResponse extends LFBaseResponse {

    private List<StoreAgentModel> data;

    public List<StoreAgentModel> getData() {
        return data;
    }
}
