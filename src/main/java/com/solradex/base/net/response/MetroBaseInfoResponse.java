/*
 * Carries the base metro line data for a city as a list of TotalMetroModel in data, read through
 * getData.
 */
package com.solradex.base.net.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.model.user.TotalMetroModel;

import java.util.ArrayList;

/**
 * @des  城市地铁线基础信息
 */
public class MetroBaseInfoResponse extends LFBaseResponse {
    public ArrayList<TotalMetroModel> data;

    public ArrayList<TotalMetroModel> getData(){
        return data;
    }
}
