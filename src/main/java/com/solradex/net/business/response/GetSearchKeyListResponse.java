/*
 * Response holding an ArrayList of Keyword as data, read through getData.
 */
package com.solradex.net.business.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.base.model.Keyword;
import com.solradex.net.business.base.LFBaseResponse;

import java.util.ArrayList;

public class GetSearchKeyListResponse extends LFBaseResponse {
    @JsonProperty
    private ArrayList<Keyword> data;

    public ArrayList<Keyword> getData() {
        return data;
    }
}
