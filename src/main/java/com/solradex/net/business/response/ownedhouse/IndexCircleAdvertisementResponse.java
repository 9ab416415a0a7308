/*
 * Response that carries a list of advertisement entries, each with an image URL and a URL to open.
 * The list field is private, so code outside the class reaches it only through getData and
 * setData.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexCircleAdvertisementResponse extends LFBaseResponse{

    private ArrayList<IndexAdvertisementResponseModel> data;

    public ArrayList<IndexAdvertisementResponseModel> getData() {
        return data;
    }

    public void setData(ArrayList<IndexAdvertisementResponseModel> data) {
        this.data = data;
    }

    /**
     * Serializable so that entries can be written out as whole objects. Both of its fields are
     * plain strings.
     */
    public static class IndexAdvertisementResponseModel implements Serializable{

        public String gotoUrl;

        public String imgUrl;

    }
}
