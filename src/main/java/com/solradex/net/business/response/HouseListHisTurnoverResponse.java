/*
 * Response whose data is a list of HouseListHisTurnoverModel; the field is public and is also
 * reached through a getter and setter.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseListHisTurnoverModel;

import java.util.List;

public class HouseListHisTurnoverResponse extends LFBaseResponse{

    public List<HouseListHisTurnoverModel> data;

    public List<HouseListHisTurnoverModel> getData() {
        return data;
    }

    public void setData(List<HouseListHisTurnoverModel> data) {
        this.data = data;
    }
}
