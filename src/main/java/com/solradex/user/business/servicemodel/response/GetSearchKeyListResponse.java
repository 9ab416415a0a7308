/*
 * Holds the general search keyword list.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.KeywordModel;

import java.util.ArrayList;

/**
 * 获取搜索关键字
 *
 *
 */
public class GetSearchKeyListResponse extends LFBaseResponse {

    /**
     * The annotation marks this private field for Jackson to fill from the JSON data key, since
     * the class has no setter.
     */
    @JsonProperty
    private ArrayList<KeywordModel> data;

    public ArrayList<KeywordModel> getData() {
        return data;
    }


}
