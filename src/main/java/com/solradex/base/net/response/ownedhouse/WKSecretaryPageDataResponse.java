/*
 * Carries the WKSecretary feed, which is a list of date groups plus a more link. Each group holds
 * the updates posted under its date.
 */
package com.solradex.base.net.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 悟空管家数据
 */
public class WKSecretaryPageDataResponse extends LFBaseResponse {

    private WKSecretaryPageDataResponseModel data;

    public WKSecretaryPageDataResponseModel getData() {
        return data;
    }

    public void setData(WKSecretaryPageDataResponseModel data) {
        this.data = data;
    }

    public static class WKSecretaryPageDataResponseModel {
        public List<WKSecretaryListsItemModel> wksecretaryLists;
        public String showMoreUrl;  //更多链接
    }

    /**
     * 日期后面的动态信息
     */
    public static class WKSecretaryListsItemModel {
        /**
         * The date key of the group, kept as a string exactly as sent.
         */
        public String createTime;

        /**
         * The updates listed after this group's date.
         */
        public ArrayList<WKSecretaryModelResponseModel> secretaryModel;
    }

    /**
     * 动态信息
     */
    public static class WKSecretaryModelResponseModel {
        public String title;            //标题
        public String pushContent;      //内容
        /**
         * Each update also carries its own createTime string, separate from its group's date.
         */
        public String createTime;
        public String imageUrl;         //图片地址
        public String houseResourceLink;    //房源链接
    }

}
