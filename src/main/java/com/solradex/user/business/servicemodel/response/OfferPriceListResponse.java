/*
 * Holds a list of OfferPriceListModel entries in data. The field is public and also has accessors,
 * and both share the same reference.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.OfferPriceListModel;

import java.util.List;

public class OfferPriceListResponse extends LFBaseResponse {

    public List<OfferPriceListModel> data;

    public List<OfferPriceListModel> getData() {
        return data;
    }

    public void setData(List<OfferPriceListModel> data) {
        this.data = data;
    }
}
