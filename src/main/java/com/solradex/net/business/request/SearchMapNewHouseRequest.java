/*
 * Builds a map search: the box corners and level are set directly, and the four filter lists are
 * filled one value at a time through the add methods. Unlike NewHouseListBaseRequest, these lists
 * start empty rather than null, and nothing here replaces or clears them, so values from earlier
 * add calls stay for the life of the instance.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * New houses inside the visible map area at a zoom level, with the new-house filters; the list
 * filters are built up one value at a time.
 */
@RequestAnnotation(path = "newHouse/searchMapNewHouse.rest")
public class SearchMapNewHouseRequest extends LFBaseRequest {

    private int level;

    /**
     * The corner values default to 0.0 until set, and no check here keeps min below max.
     */
    private double minLat;

    private double minLon;

    private double maxLat;

    private double maxLon;

    private String priceStart;

    private String priceEnd;

    /**
     * Created at construction, so the add methods never meet a null list and the getters never
     * return null.
     */
    private List<String> bedRoomList = new ArrayList<>();

    private List<Integer> lableList = new ArrayList<>();

    private List<String> propertyTypeList = new ArrayList<>();

    private List<String> buildDecorationList = new ArrayList<>();

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getMinLat() {
        return minLat;
    }

    public void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public double getMinLon() {
        return minLon;
    }

    public void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    public double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public double getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(String priceStart) {
        this.priceStart = priceStart;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(String priceEnd) {
        this.priceEnd = priceEnd;
    }

    public List<String> getBedRoomList() {
        return bedRoomList;
    }

    /**
     * Appends without checking, so adding the same bedroom twice leaves it in the list twice. The
     * getter returns this same list, so changes made through it show here.
     */
    public void addBedRoomList(String bedRoom) {
        bedRoomList.add(bedRoom);
    }

    public List<Integer> getLableList() {
        return lableList;
    }

    /**
     * Takes an int, which is boxed to Integer on its way into the list.
     */
    public void addLable(int lable) {
        lableList.add(lable);
    }

    public List<String> getPropertyTypeList() {
        return propertyTypeList;
    }

    public void addProperty(String propertyType) {
        propertyTypeList.add(propertyType);
    }

    public List<String> getBuildDecorationList() {
        return buildDecorationList;
    }

    public void addBuildDecoration(String buildDecoration) {
        buildDecorationList.add(buildDecoration);
    }
}
