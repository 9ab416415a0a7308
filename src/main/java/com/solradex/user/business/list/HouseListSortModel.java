/*
 * Holds the list's chosen sort as a label and an integer code, both starting at the default label
 * and 0.
 */
package com.solradex.user.business.list;

public class HouseListSortModel {

    private String sortType = "默认排序";
    private int sortTypeInt = 0;

    public HouseListSortModel() {
        sortType = "默认排序";
        sortTypeInt = 0;
    }

    public String getSortType() {
        return sortType;
    }

    public HouseListSortModel setSortType(String sortType) {
        this.sortType = sortType;
        return this;
    }

    public int getSortTypeInt() {
        return sortTypeInt;
    }

    public void setSortTypeInt(int sortTypeInt) {
        this.sortTypeInt = sortTypeInt;
    }

    /**
     * Copies both fields into a new model, so the copy can be changed without touching this one.
     * The chained call works because setSortType returns the model it sets.
     */
    public HouseListSortModel clone(){
        HouseListSortModel cloneModel = new HouseListSortModel();
        cloneModel.setSortType(sortType).setSortTypeInt(sortTypeInt);
        return cloneModel;
    }

}
