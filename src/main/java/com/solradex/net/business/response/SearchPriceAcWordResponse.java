/*
 * Response holding a list of NewHousePriceKeyword entries under data.
 */
package com.solradex.net.business.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.NewHousePriceKeyword;

import java.util.ArrayList;

public class SearchPriceAcWordResponse extends LFBaseResponse {
    @JsonProperty
    private ArrayList<NewHousePriceKeyword> data;

    public ArrayList<NewHousePriceKeyword> getData() {
        return data;
    }

    public void setData(ArrayList<NewHousePriceKeyword> data) {
        this.data = data;
    }
}
