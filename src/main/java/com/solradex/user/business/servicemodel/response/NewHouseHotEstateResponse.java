/*
 * Carries hot new estates for the home page in a public list of nested records.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.util.List;

/**
 * 首页热门楼盘
 */
public class NewHouseHotEstateResponse extends LFBaseResponse{


    public List<HotNewHouseInfo> data;

    public static class HotNewHouseInfo{
        public Integer id;//小区id
        public String estateName;//小区名称
        public String subEstateName;//楼盘的展示名称
        /**
         * Coordinates are strings, so callers must parse them before any numeric use.
         */
        public String latitude;// 纬度
        public String longitude;//经度
    }
}
