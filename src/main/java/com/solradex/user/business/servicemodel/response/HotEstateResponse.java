/*
 * Carries the home page's hot estates, each a small nested model with an id, names and
 * coordinates.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.util.List;

/**
 * 首页热门小区
 */
public class HotEstateResponse extends LFBaseResponse {
    private List<HotEstateModel> data;

    public List<HotEstateModel> getData() {
        return data;
    }

    public void setData(List<HotEstateModel> data) {
        this.data = data;
    }

    public static class HotEstateModel {
        public Integer id;//小区id
        public String estateName;//所属小区名称
        public String subEstateName;//小区名称
        /**
         * Coordinates arrive as strings, so map or distance code must parse them before numeric
         * use.
         */
        public String latitude;// 纬度
        public String longitude;//经度
    }
}
