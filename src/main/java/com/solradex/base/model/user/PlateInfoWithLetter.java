/*
 * Groups the PlateInfo entries listed under one letter, bound from the JSON keys letter and towns;
 * it has no setters, and the list stays null if towns is missing.
 */
package com.solradex.base.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class PlateInfoWithLetter {

    @JsonProperty("letter")
    private String plateLetter;
    @JsonProperty("towns")
    private ArrayList<PlateInfo> plateList;

    public PlateInfoWithLetter() {

    }

    public String getPlateLetter() {
        return plateLetter;
    }

    public ArrayList<PlateInfo> getPlateList() {
        return plateList;
    }
}
