/*
 * Carries the discovery page sections. Each section has a title, a more link whose use is flagged
 * by isHasMore, and a list of banners.
 */
package com.solradex.base.net.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @des 发现页数据
 */
public class FindPageDataResponse extends LFBaseResponse {
	public ArrayList<FindPageDataResponseModel> data;

    public ArrayList<FindPageDataResponseModel> getData() {
        return data;
    }

    public void setData(ArrayList<FindPageDataResponseModel> data) {
        this.data = data;
    }

    public static class FindPageDataResponseModel implements Serializable {
        public String title;    //分享标题
        public String hasMoreUrl;   //更多按钮链接
        /**
         * Check this flag before using hasMoreUrl.
         */
        public int isHasMore;   //1:有更多按钮，0:无更多按钮
        public ArrayList<BannerResponseModel> bannerList;  //图片数组
    }

    public static class BannerResponseModel implements Serializable{
        public String imageUrl;     //图片url
        /**
         * Kept as a string, so compare it with "1" or "2" rather than with numbers.
         */
        public String showType;     //跳转类型，1:浏览器浏览，2:原生页面
        public String show;         //跳转链接
    }
}
