/*
 * Holds one search history record, with the keyword's position, titles, type and map zoom, as a
 * plain mutable bean with a full constructor for building a record in one call.
 */
package com.solradex.db;

/**
 * One entry of the search history, newest first by id.
 */
public class DBSearchItem {

    /**
     * Boxed, so it stays null until a value is assigned, while every other field is primitive and
     * defaults to 0 under the no-argument constructor.
     */
    private Long id;
    /** Estate (or plate) id of the keyword. */
    private int plate_id;
    private double lat;
    private double lon;
    private String title;
    private String sub_title;
    /** Keyword type, as Keyword.getType(). */
    private int type;
    private int showId;
    /**
     * showId, bizType and city_id are plain ints with no range checks in this class, so any value
     * passed in is stored as is.
     */
    private int bizType;
    private int city_id;
    /** Map zoom level for the keyword. */
    private float level;
    /** 1: searched from the house price entry; 0: other searches. */
    private int searchType;

    public DBSearchItem() {
    }

    /**
     * Takes arguments in field declaration order, with id first; swapping the adjacent int
     * parameters (type, showId, bizType, city_id) gives no compile error because they all share
     * one type.
     */
    public DBSearchItem(Long id, int plate_id, double lat, double lon, String title, String sub_title, int type, int showId, int bizType, int city_id, float level, int searchType) {
        this.id = id;
        this.plate_id = plate_id;
        this.lat = lat;
        this.lon = lon;
        this.title = title;
        this.sub_title = sub_title;
        this.type = type;
        this.showId = showId;
        this.bizType = bizType;
        this.city_id = city_id;
        this.level = level;
        this.searchType = searchType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(int plate_id) {
        this.plate_id = plate_id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * No check limits searchType to the 1 or 0 documented on the field, so other values are stored
     * unchanged.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
