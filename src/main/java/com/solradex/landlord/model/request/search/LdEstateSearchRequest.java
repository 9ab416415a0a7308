package com.solradex.landlord.model.request.search;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 按关键字搜索城市内的小区
 */
@RequestAnnotation(path = "base/searchEstateList.rest")
public class LdEstateSearchRequest extends LFBaseRequest {

    private String searchStr;

    private int cityid;

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }
}
