/*
 * Response whose data is a list of page sections. Each section has a title, a list of banners, and
 * a link plus an int flag for showing more content.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class FindPageDataResponse extends LFBaseResponse{

    public ArrayList<FindPageDataResponseModel> data;

    public ArrayList<FindPageDataResponseModel> getData() {
        return data;
    }

    public void setData(ArrayList<FindPageDataResponseModel> data) {
        this.data = data;
    }

    /**
     * Both nested models implement Serializable, so every field they hold must stay serializable.
     * String and ArrayList are serializable, and the banner entries are too.
     */
    public static class FindPageDataResponseModel implements Serializable{


        public String title;

        public ArrayList<BannerResponseModel> bannerList;

        public String hasMoreUrl;

        public int isHasMore;

    }

    public static class BannerResponseModel implements Serializable{

        public String imageUrl;

        public String show;

        public String showType;

    }
}
