/*
 * Response whose data is an ArrayList of Coordinate points, held privately and reached through a
 * getter and setter.
 */
package com.solradex.net.business.response;

import com.solradex.base.model.Coordinate;
import com.solradex.net.business.base.LFBaseResponse;

import java.util.ArrayList;

public class MetroLineDotInfoResponse extends LFBaseResponse {

    private ArrayList<Coordinate> data;

    public ArrayList<Coordinate> getData() {
        return data;
    }

    public void setData(ArrayList<Coordinate> data) {
        this.data = data;
    }
}
