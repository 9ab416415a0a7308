/*
 * Carries the coordinates of the stations on one metro line as a list of Coordinate in data, kept
 * in the order received and reached through a getter and setter.
 */
package com.solradex.base.net.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.model.Coordinate;

import java.util.ArrayList;

/**
 * @des 某条地铁线 所有站点坐标
 */
public class MetroLineDotInfoResponse extends LFBaseResponse {
    private ArrayList<Coordinate> data;

    public ArrayList<Coordinate> getData() {
        return data;
    }

    public void setData(ArrayList<Coordinate> data) {
        this.data = data;
    }
}
