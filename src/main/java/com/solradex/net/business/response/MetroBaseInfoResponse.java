/*
 * Response whose data is an ArrayList of TotalMetroModel, public and also readable through
 * getData, with no setter.
 */
package com.solradex.net.business.response;

import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.net.business.base.LFBaseResponse;

import java.util.ArrayList;

public class MetroBaseInfoResponse extends LFBaseResponse {
    public ArrayList<TotalMetroModel> data;

    public ArrayList<TotalMetroModel> getData() {
        return data;
    }

}
