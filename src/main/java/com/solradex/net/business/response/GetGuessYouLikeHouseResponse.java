/*
 * Carries the liked houses as data, a list of HouseItem read through getData; this class has no
 * setter for it.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

/**
 * Second-hand houses the guest may like.
 */
public class GetGuessYouLikeHouseResponse extends LFBaseResponse {

    private List<HouseItem> data;

    public List<HouseItem> getData() {
        return data;
    }
}
