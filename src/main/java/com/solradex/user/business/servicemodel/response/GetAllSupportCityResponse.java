/*
 * Lists every city the service has opened.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.CityDataModel;

import java.util.ArrayList;

/**
 * 获取已开通的所有城市
 *
 *
 */

public class GetAllSupportCityResponse extends LFBaseResponse{

    /**
     * With no setter present, the annotation marks this private field for Jackson so it can be
     * filled from the JSON data key.
     */
    @JsonProperty
    private ArrayList<CityDataModel> data;

    public ArrayList<CityDataModel> getData() {
        return data;
    }

}
