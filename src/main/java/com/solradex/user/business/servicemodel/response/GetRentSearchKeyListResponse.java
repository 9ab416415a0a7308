/*
 * Holds the rental search keyword list.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.KeywordModel;

import java.util.ArrayList;

/**
 * 获取租房搜索关键字
 *

 * data 地铁,板块,品牌,学校,商圈,写字楼,景区,楼盘
 * nav  地铁,板块

 */
public class GetRentSearchKeyListResponse extends LFBaseResponse {

    /**
     * No setter exists, so the annotation marks this private field for Jackson to fill from the
     * JSON data key; the getter is the only read path.
     */
    @JsonProperty
    private ArrayList<KeywordModel> data;

    public ArrayList<KeywordModel> getData() {
        return data;
    }


}
