/*
 * Holds a city and a keyword for map/wordAssociation.rest; both fields are private and have
 * setters only.
 */
package com.solradex.user.business.servicemodel.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "map/wordAssociation.rest")
public class GetRentSearchKeyListRequest extends LFBaseRequest {
    @JsonProperty
    private int cityId;

    @JsonProperty
    private String keyword;


    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

//    搜索关键字（模糊查询，查询范围如下: 1.楼盘名称2.商圈名称3.商铺位置4.地址5.小区名称6.项目名称）
}
