/*
 * Holds the city, keyword and associationType for siteSearch/wordAssociation.rest. It is the same
 * data as GetRentSearchKeyListRequest plus associationType, with a getter and setter for each
 * field.
 */
package com.solradex.user.business.servicemodel.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "siteSearch/wordAssociation.rest")
public class GetSearchKeyListRequest extends LFBaseRequest {

    @JsonProperty
    private int cityId;


    @JsonProperty
    private String keyword;

    /**
     * Defaults to 0, which by the note beside it places no limit on the hint type.
     */
    private int associationType;//0:不限制关键字提示类型 1:限制关键字提示类型（目前只提示小区名称）

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getCityId() {
        return cityId;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getAssociationType() {
        return associationType;
    }

    public void setAssociationType(int associationType) {
        this.associationType = associationType;
    }

    //    搜索关键字（模糊查询，查询范围如下: 1.楼盘名称2.商圈名称3.商铺位置4.地址5.小区名称6.项目名称）
}
