/*
 * A plain holder for one city's stored boot advertisement: the city key, the page to open, the
 * display mode and duration, the start and end times, and the image address, each with a getter
 * and setter. It has both an empty constructor and one that sets every field in that order.
 */
package com.solradex.db;

/**
 * A city's boot advertisement as stored in the database.
 */
public class DBAdItem {

    /** One boot advertisement per city, so the city id is the key. */
    private long cityId;
    /** Page opened when the advertisement is tapped. */
    private String desUrl;
    /** 1: shown for displayTime seconds; 2: until skipped. */
    private int displayMode;
    /**
     * Only meaningful when displayMode is 1.
     */
    private int displayTime;
    /**
     * Both startTime and endTime are kept as strings exactly as given; nothing here parses or
     * compares them.
     */
    private String startTime;
    private String endTime;
    private String imageUrl;

    /**
     * Numbers start at 0 and strings at null, so an item built this way has displayMode 0, which
     * is neither of the documented modes.
     */
    public DBAdItem() {
    }

    public DBAdItem(long cityId, String desUrl, int displayMode, int displayTime, String startTime, String endTime, String imageUrl) {
        // The values are stored as given, with no range checks on the mode or time.
        this.cityId = cityId;
        this.desUrl = desUrl;
        this.displayMode = displayMode;
        this.displayTime = displayTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.imageUrl = imageUrl;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getDesUrl() {
        return desUrl;
    }

    public void setDesUrl(String desUrl) {
        this.desUrl = desUrl;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
