/*
 * Response for a three-level page. One data object holds a show-more URL and a list of items. Each
 * item has a creation time and a list of messages, and each message has a title, a time, an image,
 * a house link and push text. The top-level data field is private and is reached through getData
 * and setData.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class WKSecretaryPageDataResponse extends LFBaseResponse{

    private WKSecretaryPageDataResponseModel data;


    public WKSecretaryPageDataResponseModel getData() {
        return data;
    }

    public void setData(WKSecretaryPageDataResponseModel data) {
        this.data = data;
    }

    public static class WKSecretaryPageDataResponseModel {

        public String showMoreUrl;

        public List<WKSecretaryListsItemModel> wksecretaryLists;

    }

    public static class WKSecretaryListsItemModel {

        public String createTime;

        public ArrayList<WKSecretaryModelResponseModel> secretaryModel;

    }

    public static class WKSecretaryModelResponseModel {

        public String title;

        public String createTime;

        public String imageUrl;

        public String houseResourceLink;

        public String pushContent;

    }
}
