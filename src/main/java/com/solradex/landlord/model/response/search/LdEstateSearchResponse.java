package com.solradex.landlord.model.response.search;

import com.solradex.landlord.model.model.EstateModel;
import com.solradex.net.business.base.LFBaseResponse;

import java.util.List;

/**
 * Estates matching the search text.
 */
public class LdEstateSearchResponse extends LFBaseResponse {

    private List<EstateModel> data;

    public List<EstateModel> getData() {
        return data;
    }
}
