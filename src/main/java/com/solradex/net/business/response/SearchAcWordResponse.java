/*
 * Response holding a list of NewHouseKeyword entries under data.
 */
package com.solradex.net.business.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.NewHouseKeyword;

import java.util.ArrayList;

public class SearchAcWordResponse extends LFBaseResponse{

    @JsonProperty
    private ArrayList<NewHouseKeyword> data;

    public ArrayList<NewHouseKeyword> getData() {
        return data;
    }

    public void setData(ArrayList<NewHouseKeyword> data) {
        this.data = data;
    }
}
