/*
 * Carries a list of ScreenHouseByCoordinateModel in data. The setter keeps the caller's own list,
 * so later changes to that list show through getData.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.ScreenHouseByCoordinateModel;

import java.util.List;

public class ScreenHouseByCoordinateResponse extends LFBaseResponse{
    private List<ScreenHouseByCoordinateModel> data;

    public void setData(List<ScreenHouseByCoordinateModel> data) {
        this.data = data;
    }

    public List<ScreenHouseByCoordinateModel> getData() {
        return data;
    }
}
